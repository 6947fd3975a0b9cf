// Stand-in for the Cloopen (hisun) group API's GroupOperations, which answered group join
// applications and invitations on Cloopen's group server. That server can't be had, so the
// answers go nowhere and no result comes back.
package cn.lorvarex.holidaymarket.activities.rlymessage.group;

public class GroupOperations {

    private static final GroupOperations INSTANCE = new GroupOperations();

    public static GroupOperations getInstance() {
        return INSTANCE;
    }

    /** Answers an application to join a group: 0 accepts, 1 refuses. */
    public void auditMember(String groupId, String asker, int operation) {
    }

    /** Answers an invitation to a group: 0 accepts, 1 refuses. */
    public void answerInvite(String groupId, int operation) {
    }
}
