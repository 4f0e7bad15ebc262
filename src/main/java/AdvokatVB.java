/**
 * Entry point: runs MenuAdvokatVB.runMenu and prints any startup exception with its stack trace.
 */
public class AdvokatVB {
    
  public static void main(String[] args) {
    try {
      MenuAdvokatVB.runMenu();
    } 
    catch (Exception e) {
      System.out.println("Modul: advokatVB.main Chyba při startu aplikace " + e + "\r\n");
      e.printStackTrace();
    }//catch
  }//main
  
}//class AdvokatVB
