/*
 * Takes a loaded language list and stores it in the repository. It then picks the active language
 * from the saved preference or the device locale. Finally it forwards the school fetch to the
 * caller's collector, and each result first passes through SchoolSelectionCollector, which records
 * the list and selects a school.
 */
package app.organization

import app.common.model.LanguageModelPrefs
import common.Resource
import app.organization.model.LanguageItem
import organizationdata.OrganizationInfo
import com.google.gson.GsonBuilder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEach
import java.util.Locale

class InitMediaFlatMapFunction(
    private val repo: OrganizationRepository
) {
    suspend operator fun invoke(
        collector: FlowCollector<Resource<List<OrganizationInfo>>>,
        it: Resource<List<LanguageItem>>
    ) {
        repo.languages.value = it.data.orEmpty()

        val json = repo.prefs.preferences.getString("app_language", null)
        val model = GsonBuilder().create().fromJson(json, LanguageModelPrefs::class.java)
        // Without saved JSON, Gson returns a null model, so the id falls back to -1 and the code
        // to an empty string.
        val languageId: Long = model?.id ?: -1L
        val languageCode: String = model?.code ?: ""

        // Without a saved language the device language matches too; the saved code always matches
        val selected = it.data.orEmpty().find { item ->
            languageId == -1L && item.code == Locale.getDefault().language || item.code == languageCode
        }
        // With no match, an empty LanguageItem is selected rather than keeping an earlier choice.
        repo.selectLanguage(selected ?: LanguageItem())

        // onEach runs the selection step before the caller's collector sees each school result.
        collector.emitAll(
            SchoolsFetchFlow(repo, true).flow.onEach(SchoolSelectionCollector(repo)::emit)
        )
    }
}
