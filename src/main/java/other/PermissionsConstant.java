/*
 * Integer codes 1 to 6, one per permission named below; each value is distinct, so one code
 * identifies exactly one permission.
 */
package other;

public class PermissionsConstant {

    /* 1 camare
       2 CALL_PHONE
       3 READ_EXTERNAL_STORAGE
       4 WRITE_EXTERNAL_STORAGE
       5 READ_CONTACTS
       6 WRITE_CONTACTS
     */

    public static final int CAMERA = 1;

    public static final int CALL_PHONE = 2;

    public static final int READ_EXTERNAL_STORAGE = 3;

    public static final int WRITE_EXTERNAL_STORAGE = 4;

    public static final int READ_CONTACTS = 5;

    public static final int WRITE_CONTACTS = 6;

}
