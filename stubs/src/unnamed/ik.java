package unnamed;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: a form error. */
public class ik {
    private final int code;
    private final String message;

    public ik(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
