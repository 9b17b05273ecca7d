/*
 * Accepts only strings of 12 to 19 digits whose Luhn checksum is a multiple of 10.
 */
package com.jalrevia.huazhong.Utils;

/**
 * 校验工具类
 */
public class Validator {

    /**
     * 银行卡号校验(Luhn)
     */
    public static boolean checkBankCard(String cardId) {
        if (cardId == null || !cardId.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = cardId.length() - 1; i >= 0; i--) {
            int n = cardId.charAt(i) - '0';
            if (doubled) {
                // Every second digit from the right is doubled and its two digits added; for
                // example, 7 becomes 14, then 5.
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
