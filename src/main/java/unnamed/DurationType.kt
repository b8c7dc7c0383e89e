/*
 * Three named duration choices: Short, Long and Indefinite.
 */
package unnamed

enum class DurationType {
  Short,
  Long,
  Indefinite
}
