/*
 * Adapts a SchoolDaoImpl and a list into a Function1 whose invoke passes the received Continuation
 * on to OrganizationDao.DefaultImpls.insertSections.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class InsertSectionsCall implements Function1 {
    public final SchoolDaoImpl dao;
    public final List arguments;

    public InsertSectionsCall(SchoolDaoImpl userEntityDaoImpl, List list) {
        this.dao = userEntityDaoImpl;
        this.arguments = list;
    }

    @Override
    public final Object invoke(Object obj) {
        return OrganizationDao.DefaultImpls.insertSections(this.dao, this.arguments, (Continuation) obj);
    }
}
