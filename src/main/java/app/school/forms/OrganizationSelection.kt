/*
 * Pairs an organization with the view model's has-forms flag.
 */
package app.school.forms

import organizationdata.OrganizationInfo

class OrganizationSelection(
    val organization: OrganizationInfo,
    val isSelected: Boolean
)
