package schema.config;

import java.lang.reflect.Type;

import lg.j_2;
import lg.v_2;

/**
 * Supplies a schema for a runtime type; one overload can ask for a non-null schema.
 */
public interface SchemaProvider {

    j_2 getSchema(v_2 context, Type runtimeType);

    j_2 getSchema(v_2 context, Type runtimeType, boolean resolveAsNonNull);

}
