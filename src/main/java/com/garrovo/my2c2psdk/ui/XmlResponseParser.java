package com.garrovo.my2c2psdk.ui;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that copies the text of chosen child elements of the root (or of an Error element)
 * into a flat JSON object keyed by element name.
 */
public final class XmlResponseParser extends DefaultHandler {

  private boolean inRootElement = false;
  private boolean inTargetElement = false;
  private HashSet<String> targetFields;
  private String rootTag;
  private JSONObject result;
  private String currentText;

  /**
   * Constructor
   * @param colmnsToFind A list of the nodes that contain the data you want to get
   * @param rootTagName The name of the root node in your XML structure
   */
  public XmlResponseParser(HashSet<String> colmnsToFind, String rootTagName) {
    targetFields = colmnsToFind;
    rootTag = rootTagName;
    result = new JSONObject();
  }
  
  public JSONObject getResult() {
    return result;
  }

  @Override
  public void characters(char[] ch, int start, int length) { // Grab the CDATA
    if (inTargetElement) { // Only keep the nodes we care about
        // The parser may split one element's text over several calls, so the chunks are joined.
        currentText = (currentText == null ? "" : currentText) + new String(ch, start, length);
    }
  }
  
  @Override
  public void endDocument() { // Clean up any objects when the document ends
    inRootElement = false;  
  }
  
  @Override
  public void endElement(String uri, String element, String name) { // Stop processing the node
    // Closing the root or Error element ends collection, so later matching elements are ignored
    // until a new root opens.
    if (element.equals(rootTag) || element.equals("Error")) {
      inRootElement = false;
    } else if (targetFields.contains(element) && inRootElement) {
      try {
        // An empty target element is stored as an empty string, not left out.
        if(currentText == null)  currentText = "";

        // A repeated element overwrites the earlier value.
        result.put(element, currentText);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      currentText = null;
    }
    // Reset on every closing tag so text after a nested element is not recorded.
    inTargetElement = false;
  }
  
  @Override
  public void startDocument() {}


  @Override
  public void startElement(String uri, String element, String name, Attributes atts) { // Start processing the node
    // Are we entering the root element or is an error returned?
    if (element.equals(rootTag) || element.equals("Error")) {
      inRootElement = true;
    } else if (targetFields.contains(element) && inRootElement) {
      inTargetElement = true; // So we grab the CDATA of this element
    }
  }
}
