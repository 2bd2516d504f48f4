/*
 * Offers independent bitmap and bit-string helpers: weighted greyscale conversion, averaging of
 * packed pixel ints, thresholding pixels into a '0'/'1' string, packing such a string into hex,
 * and counting positions where two strings differ. The methods share no state and do not call one
 * another.
 */
package com.pelvatix.base.utils

import android.graphics.Bitmap

object ImageUtils {

    /**
     * 图片灰度处理
     */
    fun toGrayscale(img: Bitmap): Bitmap {
        val width = img.width
        val height = img.height
        val pixels = IntArray(width * height)
        img.getPixels(pixels, 0, width, 0, 0, width, height)
        // Every output pixel gets full alpha, so any transparency in the source is dropped.
        var alpha = 0xFF shl 24 // 不透明
        for (i in 0 until height) {
            for (j in 0 until width) {
                var grey = pixels[width * i + j]

                // Infix and/shr apply left to right, so each channel is masked first and then
                // shifted down into 0..255.
                var red = (grey and 0xFF0000 shr 16).toFloat()
                var green = (grey and 0x00FF00 shr 8).toFloat()
                var blue = (grey and 0x0000FF).toFloat()

                // The weights sum to 1, so grey stays in 0..255; for example red 200, green 100,
                // blue 50 gives 60+59+5.5=124.5, truncated to 124 and stored as 0xFF7C7C7C.
                grey = (red * 0.3 + green * 0.59 + blue * 0.11).toInt()
                grey = alpha or (grey shl 16) or (grey shl 8) or grey
                pixels[width * i + j] = grey


            }
        }
        // RGB_565 keeps only 5 or 6 bits per channel, so the grey levels written here are
        // quantised when stored.
        val newbit = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        newbit.setPixels(pixels, 0, width, 0, 0, width, height)
        return newbit
    }

    /**
     * 计算平均灰度
     * @param img 图片
     */
    fun averageGray(img: Bitmap): Int {
        val width = img.width
        val height = img.height
        val pixels = IntArray(width * height)
        img.getPixels(pixels, 0, width, 0, 0, width, height)
        var sum = 0
        pixels.forEach {
            sum+=it
        }
        val average = sum / pixels.size
        return average
    }

    /**
     * 二值化
     */
    fun toBinaryString(img: Bitmap, threshold: Int): String {
        val stringBuilder = StringBuilder()
        val width = img.width
        val height = img.height
        val pixels = IntArray(width * height)
        img.getPixels(pixels, 0, width, 0, 0, width, height)
        // 遍历所有像素点
        for (i in 0 until height) {
            for (j in 0 until width) {
                val index = i * width + j
                pixels[index] = if (pixels[index] >= threshold) {
                    1
                } else {
                    0
                }
                stringBuilder.append(pixels[index])
            }
        }
        return stringBuilder.toString()
    }

    /**
     * 将每4位二进制数字转换为一个十六进制数
     */
    fun binaryToHex(binaryString: String?): String? {
        // Null, empty, or a length that is not a multiple of 8 gives null. Otherwise each
        // 4-character group becomes one hex digit, so "10100011" gives "a3".
        if (binaryString == null || binaryString.equals("") || binaryString.length % 8 != 0) {
            return null
        }
        val sb = StringBuilder()
        var tmp = ""
        var decimal = 0
        for (i in binaryString.indices step 4) {
            for (j in 0..3) {
                tmp = binaryString.substring(i + j, i + j + 1)
                // shl binds looser than subtraction, so the characters of a group are weighted 8,
                // 4, 2, 1.
                decimal += (tmp.toInt() shl 4 - j - 1)
            }
            sb.append(Integer.toHexString(decimal))
            decimal = 0
        }
        return sb.toString()
    }

    /**
     * 比较两位二进制之间区别
     */
    fun countDifferences(s1: String, s2: String): Int {
        var diffNum = 0
        val a = s1.toCharArray()
        val b = s2.toCharArray()
        // Only s1's length drives the loop, so s2 must be at least as long as s1.
        val size = a.size
        for (i in 0 until size) {
            if (a[i] != b[i]) {
                diffNum++
            }
        }
        println("diffNum=$diffNum")
        return diffNum
    }

}
