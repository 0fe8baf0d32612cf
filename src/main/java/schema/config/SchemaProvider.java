/*
 * Produces a JSON schema node for a runtime type through Jackson's serializer context. The second
 * form adds a flag for resolving the type as non-null.
 */
package schema.config;

import java.lang.reflect.Type;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;

public interface SchemaProvider {

    JsonNode getSchema(SerializerProvider context, Type runtimeType);

    JsonNode getSchema(SerializerProvider context, Type runtimeType, boolean resolveAsNonNull);

}
