package com.syvitec.logistics.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * A mainland plate: the province character, the issuing office letter (no I or O), then
     * <ul>
     * <li>an ordinary plate: five letters or digits (no I or O), the last one may be 挂 学 警 港 澳;</li>
     * <li>a small new-energy plate: D or F, a letter or digit, four digits;</li>
     * <li>a large new-energy plate: five digits, D or F.</li>
     * </ul>
     * Letters must be capitals, e.g. 粤B12345, 京AD12345, 沪A12345F.
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z]"
                    + "(?:[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]"
                    + "|[DF][A-HJ-NP-Z0-9][0-9]{4}"
                    + "|[0-9]{5}[DF])$");

    private static final Pattern ID_15 = Pattern.compile("^[1-9][0-9]{14}$");
    private static final Pattern ID_18 = Pattern.compile("^[1-9][0-9]{16}[0-9Xx]$");
    /** GB 11643 weights of the first 17 digits, and the check character for each sum mod 11. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isCarNumberNO(String carNumber) {
        return carNumber != null && CAR_NUMBER.matcher(carNumber).matches();
    }

    /**
     * A resident ID card number: 15 digits (old cards, birth date yyMMdd in 19xx), or 18 (birth
     * date yyyyMMdd, then the GB 11643 check character, X in either case). The birth date must be
     * a real date, not after today.
     */
    public static boolean isIDNumber(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        if (ID_15.matcher(idNumber).matches()) {
            return isBirthDate("19" + idNumber.substring(6, 12));
        }
        if (!ID_18.matcher(idNumber).matches() || !isBirthDate(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idNumber.charAt(17)) == ID_CHECK[sum % 11];
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
