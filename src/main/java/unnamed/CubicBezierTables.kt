package unnamed

import kotlin.math.abs

/**
 * Fills both tables with samples of a cubic spline curve, each found by a binary search.
 * The tables must hold at least [numSteps] + 1 values; the last one is set to 1.
 */
fun computeTables(
  outPosition: FloatArray,
  outVelocity: FloatArray,
  numSteps: Int,
) {
  // The lower bounds of both searches carry over from one step to the next
  var positionStart = 0f
  var velocityStart = 0f

  // x rises with i and both curves rise with t, so each step's t is at least the previous one.
  // That is why the lower bounds carry over.
  for (i in 0..<numSteps) {
    // Generate the position value for this step
    var end = 1f
    // Inputs are evenly spaced: with numSteps 100, step 25 searches for x = 0.25.
    val x = i.toFloat() / numSteps
    while (true) {
      // Use a binary search to find t for the given x
      val t = positionStart + (end - positionStart) / 2
      val invT = 1 - t
      val coef = t * 3 * invT
      val tCubed = t * t * t
      // The position search inverts one cubic and evaluates the other at the found t. The velocity
      // search below swaps the two.
      val estimate = (0.175f * invT + 0.35000002f * t) * coef + tCubed

      val diff = abs(estimate - x)
      // The loop ends only once the estimate is within 1e-5 of x.
      if (diff < 1e-5) {
        // If the difference is small enough, we can stop & set the result fields
        outPosition[i] = coef * (0.5f * invT + t) + tCubed
        break
      }
      if (estimate > x) {
        end = t
      } else {
        positionStart = t
      }
    }

    // Generate the velocity value for this step
    end = 1f
    while (true) {
      // Use a binary search to find t for the given x
      val t = velocityStart + (end - velocityStart) / 2
      val invT = 1 - t
      val coef = t * 3 * invT
      val tCubed = t * t * t
      val estimate = (0.5f * invT + t) * coef + tCubed
      val diff = abs(estimate - x)
      if (diff < 1e-5) {
        // If the difference is small enough, we can stop & set the result fields
        outVelocity[i] = coef * (0.175f * invT + 0.35000002f * t) + tCubed
        break
      }
      if (estimate > x) {
        end = t
      } else {
        velocityStart = t
      }
    }
  }

  // Both tables end at 1
  outVelocity[numSteps] = 1f
  outPosition[numSteps] = 1f
}

fun fillTables(outPosition: FloatArray, outVelocity: FloatArray, numSteps: Int) {
  computeTables(outPosition, outVelocity, numSteps)
}
