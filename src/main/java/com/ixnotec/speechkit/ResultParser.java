/*
 * Turns a cloud result dictionary into an Interpretation or a service response JSONObject, with
 * the choice driven by its result_format string. RecogTransaction calls both methods on every
 * result. createInterpretationFromResult throws when an NLU status is not success, while a JSON
 * conversion failure in either method yields null.
 */
package com.ixnotec.speechkit;

import com.ixnotec.dragon.toolkit.core.data.Data;
import com.ixnotec.speechkit.internal.exception.InterpretationFailureException;

import org.json.JSONException;
import org.json.JSONObject;

class ResultParser
{
  /**
   * When result_format is nlu_interpretation_results, the nested dictionary of that name is read;
   * for other formats xml_results is looked up instead. The method returns null when neither is
   * present.
   */
  public Interpretation createInterpretationFromResult(final Data.Dictionary dictionary) throws InterpretationFailureException {
    InterpretationImpl interpretationImpl = null;
    final Data.String string = dictionary.getString("result_format");
    if (!string.equals("interp_xml_results")) {
      Data.String string2;
      Data.Dictionary dictionary2;
      if (string.toString().equals("nlu_interpretation_results")) {
        dictionary2 = dictionary.getDictionary("nlu_interpretation_results");
        string2 = null;
      }
      else {
        string2 = dictionary.getString("xml_results");
        dictionary2 = null;
      }
      // A result that has only xml_results yields an interpretation with no result, version or
      // format set.
      if (string2 != null || dictionary2 != null) {
        final InterpretationImpl interpretation = new InterpretationImpl();
        if (dictionary2 != null) {
          final Data.String string4 = dictionary2.getString("status");
          // A missing status counts as success. Any other status, such as "error" with reason "x",
          // throws with the message "x", or with a null message when there is no reason.
          if (string4 != null && !string4.toString().equals("success")) {
            final Data.String string5 = dictionary2.getString("reason");
            throw new InterpretationFailureException(string5 != null ? string5.toString() : null);
          }
          final Data.Dictionary dictionary3 = dictionary2.getDictionary("payload");
          if (dictionary3 != null) {
            final JSONObject result = new JSONObject();
            try {
              dictionary3.putInJSON(result, false);
            }
            catch (JSONException ex) {
              // An unconvertible payload yields no interpretation
              ex.printStackTrace();
              return null;
            }
            interpretation.result = result;
          }
          final Data.String string6 = dictionary2.getString("payload_version");
          if (string6 != null) {
            interpretation.version = string6.toString();
          }
          final Data.String string7 = dictionary2.getString("payload_format");
          if (string7 != null) {
            interpretation.format = string7.toString();
          }
        }
        interpretationImpl = interpretation;
      }
    }
    return interpretationImpl;
  }
  
  /**
   * appserver_post_result reads payload, while appserver_post_results reads appserver_results. Any
   * other format, a missing dictionary or a failed conversion returns null.
   */
  public JSONObject createServiceResponse(final Data.Dictionary dictionary) {
    JSONObject jsonObject = null;
    final Data.String string = dictionary.getString("result_format");
    Data.Dictionary dictionary2 = null;
    if (string.toString().equals("appserver_post_result")) {
      dictionary2 = dictionary.getDictionary("payload");
    }
    if (string.toString().equals("appserver_post_results")) {
      dictionary2 = dictionary.getDictionary("appserver_results");
    }
    if (dictionary2 != null) {
      final JSONObject json = new JSONObject();
      try {
        dictionary2.putInJSON(json, false);
        jsonObject = json;
      }
      catch (JSONException ex) {
        ex.printStackTrace();
        jsonObject = null;
      }
    }
    return jsonObject;
  }
}
