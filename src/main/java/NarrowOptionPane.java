import javax.swing.JOptionPane;

/** Option pane that wraps long message lines at 100 characters.
 */
@SuppressWarnings("serial")
class NarrowOptionPane extends JOptionPane {
    /**
     * JOptionPane wraps message strings longer than this count.
     */
    @Override
    public int getMaxCharactersPerLineCount() {
        return 100;
    }
}
