/*
 * Defines the string keys of a form's fields, from identity, address and contact data to lettered
 * answers within numbered blocks, and lists all 52 keys in FIELD_LIST so callers can walk every
 * field in one fixed order. Each constant is a distinct lowercase string, and code that reads or
 * writes form values must use these exact strings.
 */
package fr.quanenix.adae.cybeo.common.util;

public class FormFieldConstants {
	public static final String PATRONYMICNAME = "patronymicname";
	public static final String MARITALNAME = "maritalname";
	public static final String NAME = "name";
	public static final String DATE_OF_bIRTH = "dateofbirth";
	public static final String PLACE_OF_BIRTH = "placeofbirth";
	public static final String ACTUAL_ADDRESS = "actualaddress";
	public static final String POSTAL_CODE = "postalcode";
	public static final String CITY = "city";
	public static final String COUNTRY = "country";
	public static final String ACTUAL_PHONE = "actualphone";
	public static final String FAX = "fax";
	public static final String EMAIL = "email";

	public static final String NATIONALITY = "nationality";
	public static final String GENDER = "gender";

	/**
	 * Each block key is its constant name in lowercase, following the pattern
	 * block<number>_<letter>.
	 */
	public static final String BLOCK2_A = "block2_a";
	public static final String BLOCK2_B = "block2_b";
	public static final String BLOCK2_C = "block2_c";
	public static final String BLOCK2_D = "block2_d";
	public static final String BLOCK3_A = "block3_a";
	public static final String BLOCK4_A = "block4_a";
	public static final String BLOCK4_B = "block4_b";
	public static final String BLOCK4_C = "block4_c";
	public static final String BLOCK5_A = "block5_a";
	public static final String BLOCK5_B = "block5_b";
	public static final String BLOCK6_A = "block6_a";
	public static final String BLOCK7_A = "block7_a";
	public static final String BLOCK8_A = "block8_a";
	public static final String BLOCK9_A = "block9_a";
	public static final String BLOCK9_B = "block9_b";
	/**
	 * The value here does not mirror the constant name. The YES group stores block9by_ and the NO
	 * group below stores block9bn_, so a key built from the constant name, such as block9b_yes_a,
	 * matches nothing.
	 */
	public static final String BLOCK9B_YES_A = "block9by_a";
	public static final String BLOCK9B_YES_B = "block9by_b";
	public static final String BLOCK9B_YES_C = "block9by_c";
	public static final String BLOCK9B_YES_D = "block9by_d";
	public static final String BLOCK9B_YES_E = "block9by_e";
	public static final String BLOCK9B_YES_F = "block9by_f";
	public static final String BLOCK9B_YES_G = "block9by_g";
	public static final String BLOCK9B_YES_H = "block9by_h";
	public static final String BLOCK9B_YES_I = "block9by_i";
	public static final String BLOCK9B_YES_J = "block9by_j";
	public static final String BLOCK9B_YES_K = "block9by_k";
	public static final String BLOCK9B_YES_L = "block9by_l";
	public static final String BLOCK9B_YES_M = "block9by_m";
	public static final String BLOCK9B_YES_N = "block9by_n";
	public static final String BLOCK9B_YES_O = "block9by_o";
	public static final String BLOCK9B_YES_P = "block9by_p";
	public static final String BLOCK9B_NO_A = "block9bn_a";

	public static final String BLOCK10_A = "block10_a";
	public static final String BLOCK11_A = "block11_a";
	public static final String BLOCK12_A = "block12_a";
	public static final String BLOCK13_A = "block13_a";
	public static final String BLOCK14_A = "block14_a";
	public static final String BLOCK15_A = "block15_a";

	/**
	 * Holds every constant declared above, 52 in all, in declaration order except that GENDER
	 * comes before NATIONALITY. A new field key must be appended here too, or any loop over this
	 * array will skip it.
	 */
	public static final String[] FIELD_LIST = { PATRONYMICNAME, MARITALNAME, NAME,
			DATE_OF_bIRTH, PLACE_OF_BIRTH, ACTUAL_ADDRESS, POSTAL_CODE, CITY,
			COUNTRY, ACTUAL_PHONE, FAX, EMAIL, GENDER, NATIONALITY,
			BLOCK2_A, BLOCK2_B, BLOCK2_C, BLOCK2_D, BLOCK3_A, BLOCK4_A,
			BLOCK4_B, BLOCK4_C, BLOCK5_A, BLOCK5_B, BLOCK6_A, BLOCK7_A,
			BLOCK8_A, BLOCK9_A, BLOCK9_B, BLOCK9B_YES_A, BLOCK9B_YES_B,
			BLOCK9B_YES_C, BLOCK9B_YES_D, BLOCK9B_YES_E, BLOCK9B_YES_F,
			BLOCK9B_YES_G, BLOCK9B_YES_H, BLOCK9B_YES_I, BLOCK9B_YES_J,
			BLOCK9B_YES_K, BLOCK9B_YES_L, BLOCK9B_YES_M, BLOCK9B_YES_N,
			BLOCK9B_YES_O, BLOCK9B_YES_P, BLOCK9B_NO_A, BLOCK10_A,
			BLOCK11_A, BLOCK12_A, BLOCK13_A, BLOCK14_A, BLOCK15_A };
}
