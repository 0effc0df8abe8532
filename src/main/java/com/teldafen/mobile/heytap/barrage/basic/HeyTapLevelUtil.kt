/*
 * Builds level-badge graphics from digit and background images. getDrawable returns a Drawable
 * that lays a background and up to two digits into a 318 by 132 reference layout, scaled to its
 * bounds. getUpgradeLevelBitmap renders the digit images from getLevelDrawable into one bitmap two
 * digits wide. getLevelBackgroundIcon picks a background resource by level threshold. Every image
 * is decoded again from a raw resource stream on each use.
 */
package com.teldafen.mobile.heytap.barrage.basic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import com.teldafen.mobile.heytap.R
import com.yy.mobile.util.log.MLog

object HeyTapLevelUtil {
	/**
	 * Digit image ids indexed by a single decimal digit 0 to 9; levelBgList is indexed by the tens
	 * digit. Both are read only inside getDrawable's draw.
	 */
	val levelNumberList = IntArray(10)

	val levelBgList = IntArray(10)

	/**
	 * Levels of 100 or more are clamped to 99 and logged; 150 draws as 99. Levels below 1 return
	 * null.
	 */
	fun getDrawable(context: Context, level: Int): Drawable? {
		var level = level
		if (level >= 100) {
			MLog.info("getDrawable", "level = $level")
			level = 99
		}
		return if (level in 1..99) {
			object : Drawable() {
				val paint: Paint = Paint()
				/**
				 * Digit boxes in reference space: the tens digit goes on the left and the units
				 * digit on the right.
				 */
				val numberBaseF1 = RectF(173f, 26.25f, 207.5f, 105.75f) // 宽高为318, 132
				val numberBaseF2 = RectF(222.5f, 26.25f, 258f, 105.75f)
				var numberRectF1 = RectF(numberBaseF1)
				var numberRectF2 = RectF(numberBaseF2)
				var width = 318
				var height = 132
				/**
				 * For level 42 this draws background index 4, then digit 4 in the left box and
				 * digit 2 in the right. Below 10, only the right box is filled.
				 */
				override fun draw(canvas: Canvas) {
					//用background图片作为背景
					val bg = context.getResources().
					openRawResource(levelBgList[level / 10]).use { BitmapFactory.decodeStream(it) }
					val rect = Rect()
					rect.set(0, 0, width, height)
					canvas.drawBitmap(bg, null, rect, paint)

					if (level >= 10) {
						val numbers = context.getResources().
						openRawResource(levelNumberList[level / 10]).use { BitmapFactory.decodeStream(it) }
						canvas.drawBitmap(numbers, null, numberRectF1, paint)
					}
					val numbers = context.getResources().
					openRawResource(levelNumberList[level % 10]).use { BitmapFactory.decodeStream(it) }
					canvas.drawBitmap(numbers, null, numberRectF2, paint)
				}

				/**
				 * Scales the reference digit boxes by the new size over 318 by 132. A width of 159
				 * moves the left edge 173 to 86.5, however often the bounds are set.
				 */
				override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
					super.setBounds(left, top, right, bottom)
					width = right - left
					height = bottom - top
					numberRectF1.left = numberBaseF1.left * width.toFloat() /318
					numberRectF1.right = numberBaseF1.right * width.toFloat() /318
					numberRectF1.top = numberBaseF1.top * height.toFloat() /132
					numberRectF1.bottom = numberBaseF1.bottom * height.toFloat() /132

					numberRectF2.left = numberBaseF2.left * width.toFloat() /318
					numberRectF2.right = numberBaseF2.right * width.toFloat() /318
					numberRectF2.top = numberBaseF2.top * height.toFloat() /132
					numberRectF2.bottom = numberBaseF2.bottom * height.toFloat() /132
				}

				override fun setAlpha(alpha: Int) {
					paint.alpha = alpha
				}

				/**
				 * Colour filters are ignored; only alpha reaches the paint.
				 */
				override fun setColorFilter(colorFilter: ColorFilter?) {

				}

				override fun getOpacity(): Int {
					return  PixelFormat.TRANSPARENT
				}

				/**
				 * Reports 318 by 132 until setBounds runs, then the last bounds size.
				 */
				override fun getIntrinsicWidth(): Int {
					return width
				}

				override fun getIntrinsicHeight(): Int {
					return height
				}

				init {
					paint.isAntiAlias = true
					paint.isFilterBitmap = true
				}
			}
		} else {
			null
		}
	}

	/**
	 * Maps a digit 0 to 9 to its image; any other value gives null.
	 */
	fun getLevelDrawable(level: Int): Int? {
		return when (level) {
			0 -> R.drawable.vivo_level_0
			1 -> R.drawable.vivo_level_1
			2 -> R.drawable.vivo_level_2
			3 -> R.drawable.vivo_level_3
			4 -> R.drawable.vivo_level_4
			5 -> R.drawable.vivo_level_5
			6 -> R.drawable.vivo_level_6
			7 -> R.drawable.vivo_level_7
			8 -> R.drawable.vivo_level_8
			9 -> R.drawable.vivo_level_9
			else -> null
		}
	}

	/**
	 * The bitmap is twice the first digit's width. Level 28 draws 2 and 8 side by side, each
	 * scaled into w by h. Level 3 draws one digit from w/2 to 3w/2, which centres it. Levels
	 * outside 1..99 return null.
	 */
	fun getUpgradeLevelBitmap(context: Context, level: Int, color: Int): Bitmap? {
		return if (level in 1..99) {
			val paint = Paint()
			val numberDrawableList = ArrayList<Int>()
			if (level >= 10) {
				// 十位
				getLevelDrawable(level / 10)?.let {
					numberDrawableList.add(it)
				}
			}
			// 个位
			getLevelDrawable(level % 10)?.let {
				numberDrawableList.add(it)
			}
			val bitmap = context.getResources().
			openRawResource(numberDrawableList.get(0)).use { BitmapFactory.decodeStream(it) }
			val w = bitmap.width
			val h = bitmap.height
			val levelBitmap = Bitmap.createBitmap(w * 2, h, Bitmap.Config.ARGB_8888)
			val canvas = Canvas(levelBitmap)
			if (numberDrawableList.size == 2) {
				val rect1 = Rect()
				rect1.set(0,0, w, h)
				val bitmap1 = context.getResources().
				openRawResource(numberDrawableList[0]).use { BitmapFactory.decodeStream(it) }
				canvas.drawBitmap(bitmap1, null, rect1, paint)
				val rect2 = Rect()
				rect2.set(w, 0, w * 2, h)
				val bitmap2 = context.getResources().
				openRawResource(numberDrawableList[1]).use { BitmapFactory.decodeStream(it) }
				canvas.drawBitmap(bitmap2, null, rect2, paint)
			} else {
				val rect = Rect()
				rect.set(w / 2, 0, w / 2 + w, h)
				val bitmapNumber = context.getResources().
				openRawResource(numberDrawableList[0]).use { BitmapFactory.decodeStream(it) }
				canvas.drawBitmap(bitmapNumber, null, rect, paint)
			}
			levelBitmap
		} else {
			null
		}
	}

	/**
	 * Thresholds are checked from the highest down, so 35 gives op_bg_level_30. Levels 10 to 19
	 * also give op_bg_level_20, and anything below 10, including negative levels, gives
	 * op_bg_leve_l0.
	 */
	fun getLevelBackgroundIcon(level: Int): Int {
		return when {
			level >= 40 -> {
				R.drawable.op_bg_level_40
			}
			level >= 30 -> {
				R.drawable.op_bg_level_30
			}
			level >= 20 -> {
				R.drawable.op_bg_level_20
			}
			level >= 10 -> {
				R.drawable.op_bg_level_20
			}
			else -> {
				R.drawable.op_bg_leve_l0
			}
		}
	}
}
