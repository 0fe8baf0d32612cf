package app.documents

import app.ui.BaseViewModel

/**
 * The view model of the document viewer: it carries the viewer's navigation (its menu opens the
 * document's actions).
 */
class DocumentsBaseFragment : BaseViewModel()
