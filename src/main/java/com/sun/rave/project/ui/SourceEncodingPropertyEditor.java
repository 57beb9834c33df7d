/*
 * Offers the current project's source encoding as an editable property, with reads and writes
 * going straight to the project that ProjectManager reports as current. getTags supplies a sorted
 * drop-down list of the names in its table that the running Java platform can decode. The list is
 * built on the first getTags call and then kept in a static field for every instance.
 */
package com.sun.rave.project.ui;

import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.model.WebAppProject;

import java.beans.PropertyEditorSupport;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TreeSet;

public class SourceEncodingPropertyEditor extends PropertyEditorSupport {
    
    /**
     * Filled by the first getTags call on any instance and returned to every later caller; null
     * means not yet built.
     */
    private static String[] orderedTags = null;
    /**
     * Candidate charset names, aliases included; getTags drops the names the runtime rejects, and
     * its TreeSet would collapse any repeats.
     */
    private String [] tags = { /* EBCDIC variants */ 
                              "IBM037", "CP037", "EBCDIC-CP-US",
                                  "EBCDIC-CP-CA", "EBCDIC-CP-NL", "EBCDIC-CP-WT",
                              "IBM277", "CP277", "EBCDIC-CP-DK", "EBCDIC-CP-NO",
                              "IBM278", "CP278", "EBCDIC-CP-FI", "EBCDIC-CP-SE",
                              "IBM280", "CP280", "EBCDIC-CP-IT",
                              "IBM284", "CP284", "EBCDIC-CP-ES",
                              "IBM285", "CP285", "EBCDIC-CP-GB",
                              "IBM297", "CP297", "EBCDIC-CP-FR",
                              "IBM424", "CP424", "EBCDIC-CP-HE",
                              "IBM500", "CP500", "EBCDIC-CP-CH", "EBCDIC-CP-BE",
                              "IBM870", "CP870", "EBCDIC-CP-ROECE", "EBCDIC-CP-YU",
                              "IBM871", "CP871", "EBCDIC-CP-IS",
                              "IBM918", "CP918", "EBCDIC-CP-AR2",

                              /* ASIAN variants */
                              "GB2312",

                              /* EUC variants (JP) */
                              "EUC-JP", "EUCJIS",

                              /* ISO-2022-JP variants */
                              "ISO-2022-JP", "JIS",

                              /* S-JIS variants */
                              "SHIFT_JIS", "SJIS",

                              /* BIG5 variants */
                              "BIG5",

                              /* Korean variants and KOI8-R */
                              "EUC-KR", "ISO-2022-KR", "KOI8-R",

                              // start: ISO 8859 variants
                              "ISO-8859-1", "LATIN1", "L1", "IBM819", "CP819",
                              "ISO-8859-2", "LATIN2", "L2",
                              "ISO-8859-3", "LATIN3", "L3",
                              "ISO-8859-4", "LATIN4", "L4",
                              "ISO-8859-5", "CYRILLIC",
                              "ISO-8859-6",
                              "ISO-8859-7", "GREEK", "GREEK8",
                              "ISO-8859-8", "HEBREW",
                              "ISO-8859-9", "LATIN5", "L5",            // end: ISO 8859 variants
                              "ASCII", "US-ASCII", "ISO646-US", "IBM367", "CP367",

                              "UTF-8"
                            };


    private ProjectManager PM = ProjectManager.getInstance();
    
    /** Creates a new instance of SourceEncodingPropertyEditor */
    public SourceEncodingPropertyEditor() {
    }
    
    @Override
    public Object getValue() {
	// Looked up on every call, so switching the current project changes the value shown; the
	// current project must be a WebAppProject or the cast fails.
	return ((WebAppProject)PM.getCurrentProject()).getSourceEncoding();
    }
    
    @Override
    public String getAsText() {
	return (String)getValue();
    }
        
    @Override
    public String getJavaInitializationString() {
	// Wraps the text in double quotes without escaping, so UTF-8 becomes the Java literal "UTF-8".
	return "\"" + getAsText() + "\"";
    }
        
    @Override
    public void setAsText(String text) throws IllegalArgumentException {
	WebAppProject project = (WebAppProject)PM.getCurrentProject();
	// A null text stores UTF-8 rather than null.
	if (text == null )
	    text = "UTF-8";
	
	project.setSourceEncoding(text);
    }
    
    /**
     * Return the supported encodings in lexically-ordered set.  We can do this
     * because they're simple strings, but would be more involved if they were
     * more 'complex' objects.
     */    
    @Override
    public String[] getTags() {
        if (orderedTags == null){

            TreeSet<String> s = new TreeSet<String>();
            String instring;
            // Each name is tested by opening a reader over an empty byte stream; the
            // InputStreamReader constructor throws UnsupportedEncodingException, an IOException,
            // when the runtime lacks that charset, and the name is skipped.
            for(int i =0; i < tags.length; i++){
                instring = tags[i];
                ByteArrayInputStream instream = new ByteArrayInputStream(new byte[0]);
                try {
                    new InputStreamReader(instream, instring);
                } catch (IOException e) {
                    continue;
                }
                // TreeSet orders by String.compareTo, so ISO-8859-1 sorts before ISO646-US because
                // '-' precedes '6'.
                s.add(instring);
            }
            orderedTags = s.toArray(new String [] {});
        }
        return orderedTags;
    }
    
}
