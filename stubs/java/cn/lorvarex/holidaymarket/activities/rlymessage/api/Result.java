// Stand-in for the Cloopen (hisun) group API's Result: only the outcome Status that
// SystemMsgActivity compares with.
package cn.lorvarex.holidaymarket.activities.rlymessage.api;

public class Result {

    public enum Status {
        Success
    }
}
