package common

import androidx.compose.ui.graphics.Color

class ColorCrossFader {

    /**
     * startIndex must be a valid index into colorList, otherwise this throws.
     */
    fun getColorBetween(startIndex: Int, colorList: List<Color>, offsetPercent: Float): Color {

        return colorList[startIndex]
    }



    private fun isMovingForward(
        startIndex: Int,
        colorList: List<String>,
        offsetPercent: Float
    ): Boolean =
        //User is moving a page to the right.
        offsetPercent > 0 && startIndex < colorList.size - 1

    /**
     * Positive offset on the last index, the case isMovingForward excludes.
     */
    private fun isWrappingForward(
        startIndex: Int,
        colorList: List<String>,
        offsetPercent: Float
    ): Boolean =
        //User is moving a page to the right.
        offsetPercent > 0 && startIndex == colorList.size - 1

    /**
     * isMovingBackwards does not exclude index 0, so it is also true here.
     */
    private fun isWrappingBackwards(startIndex: Int, offsetPercent: Float): Boolean =
        //User is moving a page to the left.
        offsetPercent < 0 && startIndex == 0

    private fun isMovingBackwards(offsetPercent: Float): Boolean {
        //User is moving a page to the left.
        return offsetPercent < 0
    }

}
