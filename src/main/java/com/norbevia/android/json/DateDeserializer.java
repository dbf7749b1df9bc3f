/*
 * Converts JSON text into a Date using the pattern from the target property's @JsonFormat
 * annotation, for use with Jackson. Jackson calls createContextual on the no-argument instance,
 * which returns a new instance holding a SimpleDateFormat built from that pattern. Jackson then
 * calls deserialize on that instance, which hands the parser to parseDate. parseDate parses a copy
 * of the stored format.
 */
package com.norbevia.android.json;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;
import com.norbevia.android.logging.Logger;
import com.norbevia.android.util.DateFormats;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer
  extends JsonDeserializer
  implements ContextualDeserializer
{
  private static final String TAG;
  /**
   * Set once in a constructor; parseDate needs it to be non-null, so only instances made by
   * createContextual can parse.
   */
  private SimpleDateFormat dateFormat;
  
  static
  {
    TAG = DateDeserializer.class.getSimpleName();
  }
  
  public DateDeserializer()
  {
    // Without a format this instance cannot parse and serves only as the factory for
    // createContextual.
    this.dateFormat = null;
  }
  
  private DateDeserializer(String paramString)
  {
    this.dateFormat = new SimpleDateFormat(paramString);
  }
  
  @Override
  public Object deserialize(JsonParser paramJsonParser, DeserializationContext paramDeserializationContext)
    throws IOException, JsonProcessingException
  {
    return parseDate(paramJsonParser, paramDeserializationContext);
  }
  
  public Date parseDate(JsonParser paramJsonParser, DeserializationContext paramDeserializationContext)
    throws IOException
  {
    // SimpleDateFormat keeps mutable state while parsing, so each call works on its own clone and
    // concurrent calls never share one instance.
    SimpleDateFormat localDateFormat = (SimpleDateFormat) this.dateFormat.clone();
    // The string actually parsed is the one returned here, not the raw token text from the parser.
    String str = DateFormats.adjustPatternPadding(localDateFormat, paramJsonParser.getText());
    Date localDate = null;
    try
    {
      localDate = localDateFormat.parse(str);
    }
    catch (ParseException localParseException)
    {
      // Unparseable text is logged at debug level and yields a null Date instead of an exception.
      Logger.debug(TAG, localParseException.toString());
    }
    return localDate;
  }
  
  public JsonDeserializer<Date> createContextual(DeserializationContext paramDeserializationContext, BeanProperty paramBeanProperty)
    throws JsonMappingException
  {
    JsonFormat localJsonFormat = paramBeanProperty.getAnnotation(JsonFormat.class);
    // The property must carry @JsonFormat; otherwise getAnnotation returns null and pattern()
    // throws NullPointerException.
    return new DateDeserializer(localJsonFormat.pattern());
  }
}
