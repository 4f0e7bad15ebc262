import java.util.ArrayList;

/**
 * Export IC/RC do souboru
 */
public class ExportDat
{
  private ArrayList<ArrayList<String>> data=new ArrayList<ArrayList<String>>();

    
  
  public ExportDat()
  {
  
  }
  
  
  /**
   * Ulozeni dat do souboru
   * @param mode rezim cteni z DB
   * @param fileName
   * @return pocet zaznamu
   */
  public int dataGetSave(int mode,String fileName)
  {
     try{

      String s1="";
      ArrayList<String> row=null;
      
      String s=DefNames.icorcsepGet();

      // With no separator configured, the export falls back to CRLF.
      if (s.equals("")) s="\r\n";
        
      s1="";
        
      data=new Database().readDB(mode,"",false);   

      for (int i=0;i<data.size();i++)
      {
       row=data.get(i); 
       // Only column 0 of each row is exported.
       s1=s1+row.get(0);
       // The separator goes only between values, so 3 rows give 2 separators and no trailing one.
       if (i<data.size()-1) s1=s1+s;
      }
      
      Lib.writeToFileString(fileName,s1, false);
         
     }catch (Exception e){System.out.println("Modul: ExportDat.dataGetSave() Chyba pri ukladani IČO/RČ souboru "+e+"\r\n");e.printStackTrace();}         
  

     return data.size();
  }


  
}
