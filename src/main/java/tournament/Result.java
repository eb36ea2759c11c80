/*
 * Base for game outcomes, with a settable reason and isWhite and isBlack false unless a subclass
 * overrides them; factories hand out shared winner instances or fresh ones carrying a reason.
 */
package tournament;

public abstract class Result {
    private String reason;

    private static White w = new White();
    private static Black b = new Black();

    public static Result white(){
        return w;
    }

    public static Result black(){
        return b;
    }

    /**
     * A new instance is needed so that setting a reason never changes the shared object returned
     * by white().
     */
    public static Result white(String r){
        return (new White()).setReason(r);
    }

    public static Result black(String r){
        return (new Black()).setReason(r);
    }

    public boolean isWhite(){
        return false;
    }

    public boolean isBlack(){
        return false;
    }

    public Result setReason(String r){
        this.reason = r;
        return this;
    }

    public String getReason(){
        return reason;
    }

    /**
     * Prints out this result
     */
    public abstract String print();
}
