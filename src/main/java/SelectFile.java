import javax.swing.JFileChooser;

/**
 * Vyber souboru - dialog pro otevreni souboru
 */
public class SelectFile {
	// variables
	private String fName = "";

	// constructor - shows the open dialog, the chosen path stays "" when cancelled
	public SelectFile(){
		JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
		if ( chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION )
			fName = chooser.getSelectedFile().getPath();
	}

	public String getfName(){
		return fName;
	}
}
