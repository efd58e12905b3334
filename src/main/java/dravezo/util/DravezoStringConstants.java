/*
 * Gathers string constants shared across the program: separators, program, variant and platform
 * names, filetype codes, display names, Mac creator and filetype codes, and file-name extensions.
 * Most filetype codes append a one-letter suffix to a three-letter root, so FILETYPE_PROOF_FILE is
 * "Fch" + "F" = "FchF" and FILETYPE_PROOF_PAD is "FchP". Only the proof, table, sentence, world
 * and universe roots get composed file and pad codes.
 */
package dravezo.util;

// Shared program and filetype string values

public interface DravezoStringConstants
{

	// SOME SHARED PROGRAM VALUES
	public static final String SEPARATOR_PACKAGE = ".";
	public static final String SEPARATOR_VALUE = "|";
	public static final String PROGRAM_VERSION = "version";
	public static final String PROGRAM_VARIANT_BETA = "beta";
	public static final String PROGRAM_VARIANT_RELEASE = "release";
	public static final String PROGRAM_PLATFORM_MAC = "mac";
	public static final String PROGRAM_PLATFORM_WINDOWS = "windows";
	public static final String PROGRAM_BOOLE = "boole";
	public static final String PROGRAM_FITCH = "fitch";
	public static final String PROGRAM_SUBMIT = "submit";
	public static final String PROGRAM_TARSKI = "tarski";
	public static final String PROGRAM_KRIPKE = "kripke";

	// SOME SHARED PLATFORM-INDEPENDENT FILETYPE VALUES
	public static final String FILETYPE_SUFFIX_FILE = "F";
	/**
	 * Each root below is paired with both suffixes, so changing a suffix letter changes every
	 * composed FILE or PAD code at once.
	 */
	public static final String FILETYPE_SUFFIX_PAD = "P";

	public static final String FILETYPE_ROOT_PROOF = "Fch";
	public static final String FILETYPE_ROOT_TABLE = "Ble";
	public static final String FILETYPE_ROOT_SENTS = "Snt";
	public static final String FILETYPE_ROOT_WORLD = "Wld";
	public static final String FILETYPE_ROOT_UNIVS = "Unv";
	public static final String FILETYPE_ROOT_KSENT = "Ksn";
	public static final String FILETYPE_ROOT_HYPERPROOF = "hpf";

	/**
	 * Joining constant strings yields a compile-time constant, which Java inlines into classes
	 * that read it; after editing a root or suffix, recompile those classes as well.
	 */
	public static final String FILETYPE_PROOF_FILE = FILETYPE_ROOT_PROOF + FILETYPE_SUFFIX_FILE;
	public static final String FILETYPE_PROOF_PAD = FILETYPE_ROOT_PROOF + FILETYPE_SUFFIX_PAD;

	public static final String FILETYPE_TABLE_FILE = FILETYPE_ROOT_TABLE + FILETYPE_SUFFIX_FILE;
	public static final String FILETYPE_TABLE_PAD = FILETYPE_ROOT_TABLE + FILETYPE_SUFFIX_PAD;

	public static final String FILETYPE_SENTS_FILE = FILETYPE_ROOT_SENTS + FILETYPE_SUFFIX_FILE;
	public static final String FILETYPE_SENTS_PAD = FILETYPE_ROOT_SENTS + FILETYPE_SUFFIX_PAD;
	/**
	 * A plain literal rather than a root joined to a suffix, so edits to FILETYPE_ROOT_SENTS or
	 * the suffixes leave it unchanged.
	 */
	public static final String FILETYPE_SENTS_FILE_OLD = "Sent";

	public static final String FILETYPE_WORLD_FILE = FILETYPE_ROOT_WORLD + FILETYPE_SUFFIX_FILE;
	public static final String FILETYPE_WORLD_PAD = FILETYPE_ROOT_WORLD + FILETYPE_SUFFIX_PAD;
	public static final String FILETYPE_WORLD_FILE_OLD = "Wrld";

	public static final String FILETYPE_UNIVS_FILE = FILETYPE_ROOT_UNIVS + FILETYPE_SUFFIX_FILE;
	public static final String FILETYPE_UNIVS_PAD = FILETYPE_ROOT_UNIVS + FILETYPE_SUFFIX_PAD;



	// FILETYPE NAMES AND CREATOR CODES
	public static final String FILETYPE_PROOF_STRING = "Fitch proof";
	public static final String FILETYPE_TABLE_STRING = "Boole table";
	public static final String FILETYPE_SENTS_STRING = "Tarski's World sentence";
	public static final String FILETYPE_WORLD_STRING = "Tarski's World world";
	public static final String FILETYPE_UNIVS_STRING = "Kripke's World universe";

	public static final String MAC_TW_CREATOR_CODE = "Tsk6";
	public static final String MAC_WORLD_FILETYPE_CODE = "TsW6";
	public static final String MAC_SENTS_FILETYPE_CODE = "TsS6";

	/**
	 * Each extension includes its leading dot, so it can be appended straight to a base file name.
	 */
	public static final String SENTS_EXTENSION = ".sen";
	public static final String KSENT_EXTENSION = ".ksn";
	public static final String WORLD_EXTENSION = ".wld";
	public static final String UNIVS_EXTENSION = ".unv";

	public static final String MAC_KW_CREATOR_CODE = "Kw1";
	public static final String MAC_UNIVS_FILETYPE_CODE = "KwU1";
	public static final String MAC_KSENT_FILETYPE_CODE = "KwS1";

}
