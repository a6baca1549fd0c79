package unnamed;

/** Stand-in for the consent service (User Messaging Platform), which no registry here serves: the request parameters, made by ua.a. */
public class ua {
    public static class a {
        public ua a() {
            return new ua();
        }
    }
}
