package android.support.v4.app;

/**
 * Stand-in for the support-library Fragment that the Facebook login SDK's LoginManager names in
 * some logIn overloads; javac needs the class to resolve FacebookAuthManager's calls.
 */
public class Fragment {
}
