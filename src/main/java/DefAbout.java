/**
 * Holds fixed program information, namely the program name, version, release, author name, author
 * e-mail and author web address, as private static strings, each returned unchanged by a static
 * getter of the same name, for display elsewhere in the application.
 */
public class DefAbout {
	
	private static String PROG_NAME = "AdvokatVB";
	private static String PROG_VERSION = "Ver. 1.8";
	private static String PROG_RELEASE = "2018-11-12";
	private static String PROG_AUTHOR = "ing. Karel Svoboda";
	private static String PROG_AUTHOR_EMAIL = "autor@mail.example";
	private static String PROG_AUTHOR_WEB = "www.autor.example";

    public static String PROG_NAME() {return PROG_NAME;}
	
	public static String PROG_VERSION() {return PROG_VERSION;}
	
	public static String PROG_RELEASE() {return PROG_RELEASE;}
	
	public static String PROG_AUTHOR() {return PROG_AUTHOR;}
	
	public static String PROG_AUTHOR_EMAIL() {return PROG_AUTHOR_EMAIL;}
	
	public static String PROG_AUTHOR_WEB() {return PROG_AUTHOR_WEB;}
	
}
