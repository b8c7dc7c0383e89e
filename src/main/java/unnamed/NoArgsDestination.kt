/*
 * One shared destination instance that carries no arguments.
 */
package unnamed

object NoArgsDestination : Destination()
