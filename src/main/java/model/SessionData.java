package model;

/** Data describing a session, handed to the native crash reporter. */
public class SessionData {
}
