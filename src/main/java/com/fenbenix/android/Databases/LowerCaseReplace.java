/*
 * Wraps every case-insensitive match of a term in bold font markup and keeps the source's own
 * casing, for example replace("Artigo", "ART") gives the markup around "Art" followed by "igo".
 */
package com.fenbenix.android.Databases;

public class LowerCaseReplace {
    
    public static String replace (String source, String target)  
    {  
      StringBuilder sbSource = new StringBuilder(source);  
      // The lowercase copy is used only for searching; both builders get the same edits so their
      // indexes stay aligned.
      StringBuilder sbSourceLower = new StringBuilder(source.toLowerCase());  
      String searchString = target.toLowerCase();  
      String replacement_aux;
      
      int idx = 0;  
      while ((idx = sbSourceLower.indexOf(searchString, idx)) != -1)  
      {  
        replacement_aux = "<font color=\"#FF0000\"><b>" + sbSource.substring(idx, idx + searchString.length()) + "</b></font>";
        sbSource.replace(idx, idx + searchString.length(), replacement_aux);  
        sbSourceLower.replace(idx, idx + searchString.length(), replacement_aux);  
        // Moves past the inserted markup so the match inside it is not found again.
        idx+= (replacement_aux.length());  
      }  
      sbSourceLower.setLength(0);  
      sbSourceLower.trimToSize();    
      return sbSource.toString();  
    }    
}
