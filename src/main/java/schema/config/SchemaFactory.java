package schema.config;

import lg.j_2;

import xg.k_2;
import xg.p_2;

@Deprecated
public class SchemaFactory {
    /**
     * Builds a schema node whose type is "any", which accepts any value.
     */
    public static j_2 create () {
        p_2 node = new p_2(k_2.u);
        node.T("type", "any");
        return node;
    }

}
