/*
 * Adapts a SchoolDaoImpl and a list into a Function1 whose invoke passes the received Continuation
 * on to OrganizationDao.DefaultImpls.insertSchools.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class InsertSchoolsCall implements Function1 {
    public final SchoolDaoImpl dao;
    public final List arguments;

    public InsertSchoolsCall(SchoolDaoImpl deleteUserError, List list) {
        this.dao = deleteUserError;
        this.arguments = list;
    }

    @Override
    public final Object invoke(Object obj) {
        return OrganizationDao.DefaultImpls.insertSchools(this.dao, this.arguments, (Continuation) obj);
    }
}
