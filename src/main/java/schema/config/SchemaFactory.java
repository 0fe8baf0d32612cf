/*
 * Returns a new JSON object node of the form {"type": "any"} on each call, so a caller may change
 * its copy without affecting others.
 */
package schema.config;

import com.fasterxml.jackson.databind.JsonNode;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

@Deprecated
public class SchemaFactory {
    public static JsonNode create () {
        ObjectNode node = new ObjectNode(JsonNodeFactory.instance);
        node.put("type", "any");
        return node;
    }

}
