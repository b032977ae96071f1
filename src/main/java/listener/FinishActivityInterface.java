package listener;

/**
 * Lets another screen close the nurse consultation chat.
 */
public interface FinishActivityInterface {

    void finishNurseConsultChatActivity();
}
