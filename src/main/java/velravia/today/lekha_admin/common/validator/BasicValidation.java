/*
 * Checks email syntax with one precompiled regex; surrounding whitespace is ignored and null
 * counts as invalid.
 */
package velravia.today.lekha_admin.common.validator;

import java.util.regex.Pattern;

public final class BasicValidation {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
