/*
 * Builds one of three dependencies on each get call, chosen by the switchId fixed at construction.
 * Id 0 combines the results of both held providers into an AssignmentsSource. Id 1 combines them
 * into an AttachmentsViewModel. Any other id builds an AssignmentsRepository from the first
 * provider alone. Both providers are queried again on every call, so each get returns a new
 * object.
 */
package app.components;

import data.AssignmentsRepository;
import app.attachments.mapper.AttachmentMapper;
import network.ServiceConfig;
import javax.inject.Provider;
import assignments.AssignmentsAPI;
import attachments.AttachmentRepository;
import assignments.AssignmentApi;
import attachments.AttachmentsViewModel;

public final class SwitchingProvider implements Provider {
    public final Provider firstProvider;
    public final int switchId;
    public final Provider secondProvider;

    public SwitchingProvider(Provider firstProvider, Provider secondProvider, int switchId) {
        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * The factory always passes id 0, so providers made here build AssignmentsSource objects.
     */
    public static SwitchingProvider create(Provider firstProvider, Provider secondProvider) {
        return new SwitchingProvider(firstProvider, secondProvider, 0);
    }

    @Override
    public Object get() {
        // the id picks which dependency is built
        switch (switchId) {
            case 0:
                // Each cast throws ClassCastException if a provider yields an object of another
                // type.
                return new AssignmentsSource((AssignmentsAPI) firstProvider.get(), (ServiceConfig) secondProvider.get());
            case 1:
                return new AttachmentsViewModel((AttachmentRepository) firstProvider.get(), (AttachmentMapper) secondProvider.get());
            default:
                // Only firstProvider is consulted in this branch.
                return new AssignmentsRepository((AssignmentApi) firstProvider.get());
        }
    }
}
