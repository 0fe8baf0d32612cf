package app.components

import assignments.AssignmentsAPI
import network.ServiceConfig

/**
 * The class's classwork as the assignments API serves it (app.components.SwitchingProvider id 0).
 */
class AssignmentsSource(val api: AssignmentsAPI, val config: ServiceConfig)
