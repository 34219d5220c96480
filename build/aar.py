#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources): AARs -> class path + R + resources.ap_.

Usage: aar.py <basedir> <target>
1. Unzips each AAR that maven-dependency-plugin copied into <target>/aar/ to <target>/aar-unpacked/<name>/,
   then empties <target>/aar/ (copy-dependencies would leave old versions there).
2. Unpacks each AAR's classes.jar and libs/*.jar into <target>/classes (so javac, surefire and the
   start program all see them).
3. Patches the AARs' res for Debian's aapt v1 (aapt2-only syntax), runs
   aapt package ... -J <target>/generated-sources/r -F <target>/resources.ap_
   (the app's res first: the first -S wins on duplicates).
4. App R: nested classes made non-final (fields stay `public static final int`).
   Library R: one per AAR package, `class <type> extends com.syvitec.logistics.R.<type> {}`.
Skips steps 2-4 when the AARs, the manifest, src/main/res and this script are unchanged.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def files_under(d):
    for root, _, names in os.walk(d):
        for n in sorted(names):
            yield os.path.join(root, n)


def manifest_package(path):
    with open(path, encoding="utf-8", errors="replace") as f:
        m = re.search(r'<manifest[^>]*?\spackage\s*=\s*"([^"]+)"', f.read(), re.S)
    return m.group(1) if m else None


def patch_values(path):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r'<id(\s+name="[^"]*")\s*/>', r'<item type="id"\1/>', text)
    new = re.sub(r'<id(\s+name="[^"]*")\s*>', r'<item type="id"\1>', new)
    new = new.replace("</id>", "</item>")

    def styleable(m):
        return re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"',
                      re.sub(r'<attr\s+name="(android:[^"]+)"\s+format="[^"]*"', r'<attr name="\1"', m.group(0)))
    new = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, new, flags=re.S)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


def patch_xml(path):
    with open(path, encoding="utf-8", errors="surrogateescape") as f:
        text = f.read()
    new = text.replace('"@id/', '"@+id/')
    if new != text:
        with open(path, "w", encoding="utf-8", errors="surrogateescape") as f:
            f.write(new)


def patch_res(res):
    for p in files_under(res):
        if not p.endswith(".xml"):
            continue
        folder = os.path.basename(os.path.dirname(p))
        if folder == "values" or folder.startswith("values-"):
            patch_values(p)
        else:
            patch_xml(p)


def unpack_jar(data_or_path, dest):
    with zipfile.ZipFile(data_or_path) as z:
        for info in z.infolist():
            n = info.filename
            if info.is_dir() or n.endswith("module-info.class") or n == "META-INF/MANIFEST.MF" \
                    or re.match(r"META-INF/[^/]+\.(SF|RSA|DSA|EC)$", n):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(info) as src, open(out, "wb") as dst:
                shutil.copyfileobj(src, dst)


def main():
    basedir, target = sys.argv[1], sys.argv[2]
    app_pkg = "com.syvitec.logistics"
    aar_dir = os.path.join(target, "aar")
    unpacked = os.path.join(target, "aar-unpacked")
    classes = os.path.join(target, "classes")
    gen = os.path.join(target, "generated-sources", "r")
    ap = os.path.join(target, "resources.ap_")
    manifest = os.path.join(basedir, "src", "main", "AndroidManifest.xml")
    app_res = os.path.join(basedir, "src", "main", "res")
    stamp_file = os.path.join(target, "aar.stamp")
    classes_stamp = os.path.join(classes, ".aar-classes")

    aars = sorted(f for f in os.listdir(aar_dir) if f.endswith(".aar")) if os.path.isdir(aar_dir) else []
    h = hashlib.sha256()
    h.update("\n".join(aars).encode())
    inputs = [manifest, os.path.abspath(__file__)] + (list(files_under(app_res)) if os.path.isdir(app_res) else [])
    for p in inputs:
        if os.path.exists(p):
            st = os.stat(p)
            h.update(("%s %d %d\n" % (p, st.st_size, st.st_mtime_ns)).encode())
    stamp = h.hexdigest()
    up_to_date = (os.path.exists(stamp_file) and open(stamp_file).read() == stamp
                  and os.path.exists(ap) and os.path.exists(classes_stamp)
                  and os.path.exists(os.path.join(gen, *app_pkg.split("."), "R.java")))
    if up_to_date:
        shutil.rmtree(aar_dir, ignore_errors=True)
        return
    if not aars:
        sys.exit("aar.py: no AARs in %s (maven-dependency-plugin copy-aars should put them there)" % aar_dir)
    if not os.path.exists(manifest):
        sys.exit("aar.py: %s is missing" % manifest)

    # 1. unzip
    shutil.rmtree(unpacked, ignore_errors=True)
    libs = []  # (package, res dir or None)
    for f in aars:
        d = os.path.join(unpacked, f[:-4])
        with zipfile.ZipFile(os.path.join(aar_dir, f)) as z:
            z.extractall(d)
        pkg = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        res = os.path.join(d, "res")
        has_res = os.path.isdir(res) and any(True for _ in files_under(res))
        # 2. classes onto the class path
        os.makedirs(classes, exist_ok=True)
        jars = [os.path.join(d, "classes.jar")]
        if os.path.isdir(os.path.join(d, "libs")):
            jars += sorted(os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs")) if j.endswith(".jar"))
        for j in jars:
            if os.path.exists(j):
                unpack_jar(j, classes)
        if has_res:
            patch_res(res)
        libs.append((pkg, res if has_res else None))
    shutil.rmtree(aar_dir, ignore_errors=True)
    open(classes_stamp, "w").close()

    # 3. aapt
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest]
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for _, res in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", ap]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    noise = re.compile(r"libpng warning|iCCP|^\s*$")
    for line in r.stdout.splitlines():
        if not noise.search(line):
            print(line)
    if r.returncode != 0:
        sys.exit("aapt failed (exit %d): %s" % (r.returncode, " ".join(cmd)))

    # 4. R classes
    app_r = os.path.join(gen, *app_pkg.split("."), "R.java")
    with open(app_r, encoding="utf-8") as f:
        text = f.read()
    text = text.replace("public static final class ", "public static class ")
    with open(app_r, "w", encoding="utf-8") as f:
        f.write(text)
    types = re.findall(r"public static class (\w+) \{", text)
    for pkg in sorted({p for p, res in libs if p and res and p != app_pkg}):
        out = os.path.join(gen, *pkg.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w", encoding="utf-8") as f:
            f.write("/* Made by build/aar.py: the library's R, handing on to the app's merged R. */\n")
            f.write("package %s;\n\npublic final class R {\n    private R() {}\n" % pkg)
            for t in types:
                f.write("    public static final class %s extends %s.R.%s {}\n" % (t, app_pkg, t))
            f.write("}\n")
    with open(stamp_file, "w") as f:
        f.write(stamp)


if __name__ == "__main__":
    main()
