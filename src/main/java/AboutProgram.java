/*
 * Shows a modal information dialog over the given frame, listing the program name, version,
 * release, author and author email from DefAbout, one per line.
 */
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class AboutProgram {

    public AboutProgram(JFrame mainPanel) {
        JOptionPane.showMessageDialog(mainPanel, DefAbout.PROG_NAME() + "\r\n" + DefAbout.PROG_VERSION() + "\r\n" + DefAbout.PROG_RELEASE() + "\r\n" 
                + DefAbout.PROG_AUTHOR() + "\r\n" + DefAbout.PROG_AUTHOR_EMAIL() + "\r\n", "O programu", JOptionPane.INFORMATION_MESSAGE);
    }//public AboutProgram()
    
}//public class AboutProgram
