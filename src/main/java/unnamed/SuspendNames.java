/*
 * Holds two constants built from the name "kotlin.suspend" and the identifier "suspend".
 */
package unnamed;

public final class SuspendNames {

  public static final hp2 SUSPEND_FQ_NAME =
      new hp2("kotlin.suspend");

  public static final sb0 SUSPEND_CLASS_ID =
      new sb0(du7.u, Name2.identifier("suspend"));
}
