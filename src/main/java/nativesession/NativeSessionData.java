package nativesession;

/** The files of one native session; a bridge that has no session returns one without files. */
public interface NativeSessionData {
}
