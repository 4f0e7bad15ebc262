/**
 * Constructing it calls Database.updateLinks(0) and prints the returned count of changed links;
 * any exception is only printed.
 */
public class FormatLinks
{
  
  public FormatLinks() {
    try
    {
        Database dataBase=new Database();
        int recCount=0;
        
        int action=0;

        recCount=dataBase.updateLinks(action);
        

        System.out.println("Pocet zmen linku= "+recCount);

    }catch (Exception e){e.printStackTrace();}

  }

  
}
