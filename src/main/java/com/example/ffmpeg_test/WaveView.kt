/*
 * Draws an audio loudness track centred on the current playback time and splits it into sentence
 * segments that the user can edit and that are stored per audio file. Raw levels, one per 20 ms,
 * come in through setData; parseSegmentDot derives display heights into waveDotList and builds
 * abList (segments in milliseconds) together with abMap (20 ms slot index mapped to a DotType
 * ordinal), either from lyric timestamps or by scanning for voiced runs and recutting any segment
 * longer than 10 s using local averages. Each edit method changes abList and abMap together,
 * records one undoable ABCmd and writes both to disk through saveInfo. loadSavedData must run
 * first, because it sets the folder that every save and load uses.
 */
package com.example.ffmpeg_test

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import com.example.ffmpeg_test.Util.CommonUtil
import com.example.ffmpeg_test.Util.Constant
import com.example.ffmpeg_test.Util.LyricUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.LinkedList

import org.json.JSONArray
import org.json.JSONObject

/**
 * Relies on the base view for currentTime, pxTime, pxPerMs, duration and drawBaseline, and
 * supplies the drawing through drawCustom.
 */
open class WaveView : BaseEditView {
    private val waveLinePaint = Paint()
    private val dotPaint = Paint()

    private val dotExPaint = Paint()
    private val rectPaint = Paint()

    /**
     * One loudness byte per TimePerSample milliseconds of audio, so list index i covers time i *
     * 20 ms; this index is also the key space of abMap.
     */
    private var waveRawList = mutableListOf<Byte>()
    /**
     * Display heights parallel to waveRawList, each clamped to 0..127 so it fits a Byte; stays
     * empty until parseSegmentDot fills it.
     */
    private var waveDotList = mutableListOf<Byte>()
    /**
     * Width of one level slot in milliseconds; every conversion between times and list indices
     * divides or multiplies by it.
     */
    private val TimePerSample = 20
    private var type = TYPE_READY

    enum class CmdType {
        Insert, Merge, Remove, InsertSeg
    }

    private var fileNameHashCode: String = ""
    private var pathHashCode: Int = 0
    private var strFilePath = ""
    private var strSaveFolder = ""

    private var hasSavedDot = false

    //生成跳转点
    private var noVoiceTimeThreshold = 400    //断句时最小的无音长度
    private var voiceTimeThreshold = 300      //断句时最小的有音长度
    /**
     * Both spans are computed once when the view is built, so changing a threshold later does not
     * change them: 300 / 20 = 15 slots of voice and 400 / 20 = 20 slots of silence.
     */
    private var voiceTimeSpan = voiceTimeThreshold / TimePerSample
    private var noVoiceTimeSpan = noVoiceTimeThreshold / TimePerSample
    /**
     * Heights at or below this count as silence in genList and are not drawn.
     */
    private var zdot = 5

    //切割超长句子参数
    private var zdb = 45                        //去除底噪的阀值
    private var CutThreshodSpan = 3000          //断句取平均值的间隔
    private var MaxSegThreshodSpan = 10000       //超长句子阀值 10秒
    /**
     * Segments in milliseconds, kept in time order; the position in this list is the segment index
     * used by every public edit method.
     */
    private var abList = LinkedList<ABPair>()
    /**
     * Slot index mapped to a DotType ordinal; drawSegmentDot draws a marker only where a key
     * exists, so it must be kept in step with abList.
     */
    private var abMap = HashMap<Int, Int>()
    /**
     * Averaging windows for over-long segments; they are added to, never cleared, except by reSet.
     */
    private var abAveList = LinkedList<ABAve>()

    /**
     * Bounds of the segment last fetched through getABTime or getABTimeMore, drawn as the
     * highlighted band.
     */
    private var curABTimeA = 0
    private var curABTimeB = 0
    /**
     * Holds only the most recent edit, so cancelLastSegCmd can undo one step.
     */
    private var abLastCmd: ABCmd? = null

    /**
     * Minimum distance in milliseconds between a split point and either end of the segment being
     * split.
     */
    private val insertSpanThreshold = 500

    /**
     * While true, heights are computed from raw data on the fly instead of being read from
     * waveDotList.
     */
    private var bShowInitWave = true
    private var waveSet = WaveSet()
    /**
     * Selects the file name prefix in saveInfo and the getSaved* methods, so lyric-based and
     * wave-based segments are stored apart.
     */
    private var segGenType = Constant.SegBy.AutoSmart

    private var lyricInfo: ArrayList<LyricUtil.LineInfo>? = null

    /**
     * Repeat marker times in milliseconds, drawn by drawABDot; a negative value hides that marker.
     */
    var repeatPosA = 0
    var repeatPosB = 0

    companion object {

        const val TYPE_RECORDING = 0
        const val TYPE_PLAYING = 1
        const val TYPE_READY = -1

        const val SubFolderName = "wave_data"        //波形数据和上次编辑点保存的文件夹
        /**
         * Older location that only copyInfo reads, where files were named by a file name hash
         * instead of by folder.
         */
        const val SubFolderName2 = "wave_data2"        //波形数据和上次编辑点保存的文件夹
    }

    /**
     * Selects which overlay drawCustom paints: segment dots when 1, the A-B repeat markers
     * otherwise.
     */
    var modePlay = 1                //1播放模式 0 修改模式

    /**
     * Sets up four paints: filled lines for the track, filled markers, a 2 px outline used for
     * deleted markers, and a filled band with alpha 32 so the highlighted range stays translucent
     * over the track.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        waveLinePaint.color = Color.parseColor("#FFFF00")
        waveLinePaint.strokeWidth = 1.0f
        waveLinePaint.isAntiAlias = true
        waveLinePaint.style = Paint.Style.FILL

        dotPaint.color = Color.parseColor("#FFFFFF")
        dotPaint.strokeWidth = 1.0f
        dotPaint.isAntiAlias = true
        dotPaint.style = Paint.Style.FILL

        dotExPaint.color = Color.parseColor("#FFFFFF")
        dotExPaint.strokeWidth = 2.0f
        dotExPaint.isAntiAlias = true
        dotExPaint.style = Paint.Style.STROKE


        rectPaint.color = Color.parseColor("#FFFFFF")
        rectPaint.strokeWidth = 2.0f
        rectPaint.isAntiAlias = true
        rectPaint.style = Paint.Style.FILL
        rectPaint.alpha = 32
    }

    /**
     * Resetting currentTime makes the track restart at the beginning whenever the mode changes.
     */
    fun setType(type: Int) {
        this.type = type
        currentTime = 0
    }

    /**
     * Replaces only the raw levels; waveDotList and the segments keep their old contents until
     * reSet or parseSegmentDot runs.
     */
    fun setData(arr: ByteArray) {
        waveRawList = arr.toMutableList()
    }

    fun setLyricInfo(info: ArrayList<LyricUtil.LineInfo>?) {
        lyricInfo = info
    }

    /**
     * Shows a message instead of the track when no file is set or the levels are not ready yet;
     * otherwise draws one vertical line per slot, centred vertically and with its height from
     * showWaveHeight.
     */
    private fun drawPlayWave(canvas: Canvas?) {
        if (type == TYPE_READY) {
            waveLinePaint.textSize = 25.0f
            canvas?.drawText(
                    Constant.Lang.get(Constant.Lang.ContentId.WaveDataNoFile),
                    width.toFloat() / 2,
                    height.toFloat() / 2,
                    waveLinePaint)

            return
        }

        if (waveRawList.isEmpty()) {
            waveLinePaint.textSize = 25.0f
            canvas?.drawText(
                    Constant.Lang.get(Constant.Lang.ContentId.WaveDataPrepare),
                    width.toFloat() / 2,
                    height.toFloat() / 2,
                    waveLinePaint)

            return
        }

        // The visible window is centred on currentTime. Example: currentTime 10000 and pxTime 4000
        // give slots 400 up to 700, clamped to 0 and to the list size.
        var startIndex = (currentTime - pxTime / 2) / TimePerSample
        if (startIndex <= 0) startIndex = 0

        var endIndex = (currentTime + pxTime) / TimePerSample
        if (endIndex > waveRawList.size) endIndex = waveRawList.size.toLong()

        for (timeStamp in startIndex.toInt() until endIndex.toInt()) {
            // Puts currentTime at the horizontal middle; a slot 100 ms after it lands 100 *
            // pxPerMs pixels to the right.
            var x = (width * 0.5 + (timeStamp * TimePerSample - currentTime) * pxPerMs).toFloat()
            val raw = showWaveHeight(timeStamp)
            if (raw <= zdot) continue //去除小间隙线

            canvas?.drawLine(
                    x, height / 2 - raw.toFloat() / 2,
                    x, height / 2 + raw.toFloat() / 2,
                    waveLinePaint)
        }

        drawBaseline(canvas)
    }

    enum class DotType {
        NormalBegin, NormalEnd, SelfBegin, SelfEnd, DelBegin, DelEnd
    }

    /**
     * Draws a marker for each visible abMap key: even ordinals (the Begin types) are circles of
     * radius 11, odd ordinals (the End types) are 16 px squares. Self markers are half transparent
     * and Del markers use the outline paint. Ends by drawing the band for the current segment.
     */
    private fun drawSegmentDot(canvas: Canvas?) {
        if (waveRawList.isEmpty()) {
            return
        }

        var startIndex = (currentTime - pxTime / 2) / TimePerSample
        if (startIndex <= 0) startIndex = 0

        var endIndex = (currentTime + pxTime) / TimePerSample
        if (endIndex > waveRawList.size) endIndex = waveRawList.size.toLong()

        for (timeStamp in startIndex.toInt() until endIndex.toInt()) {
            var x = (width * 0.5 + (timeStamp * TimePerSample - currentTime) * pxPerMs).toFloat()

            if (abMap.containsKey(timeStamp)) {
                // DotType ordinals alternate begin and end, which is why parity decides the marker
                // shape.
                if ((abMap[timeStamp] ?: -1) % 2 == 0) {
                    var fillPaint = dotPaint
                    // The alpha is set again before every marker because dotPaint is shared and
                    // keeps the last value.
                    if (abMap[timeStamp]!! == DotType.SelfBegin.ordinal) {
                        dotPaint.setAlpha(128)
                    } else {
                        dotPaint.setAlpha(255)
                        if (abMap[timeStamp]!! == DotType.DelBegin.ordinal) {
                            fillPaint = dotExPaint
                        }
                    }
                    canvas?.drawCircle(x, (height * 0.5).toFloat(), 11.0f, fillPaint)
                } else if ((abMap[timeStamp] ?: 0) % 2 == 1) {
                    var fillPaint = dotPaint
                    if (abMap[timeStamp]!! == DotType.SelfEnd.ordinal) {
                        fillPaint.setAlpha(128)
                    } else {
                        fillPaint.setAlpha(255)
                        if (abMap[timeStamp]!! == DotType.DelEnd.ordinal) {
                            fillPaint = dotExPaint
                        }
                    }
                    canvas?.drawRect(
                            x - 8.0f,
                            (height * 0.5).toFloat() - 8.0f,
                            x + 8.0f,
                            (height * 0.5).toFloat() + 8.0f,
                            fillPaint)
                }
            }
        }

        // Highlights the range last chosen through getABTime or getABTimeMore.
        var x1 = width * 0.5 + (curABTimeA - currentTime) * pxPerMs
        var x2 = width * 0.5 + (curABTimeB - currentTime) * pxPerMs
        canvas?.drawRect(x1.toFloat(), height / 1.0f, x2.toFloat(), 0.0f, rectPaint)
    }

    /**
     * Same layout as the segment markers, but for the single user-set repeat range; the band
     * appears only when both ends are set.
     */
    private fun drawABDot(canvas: Canvas?) {
        var x1 = 0.0f
        var x2 = 0.0f

        if (repeatPosA >= 0) {
            x1 = (width * 0.5 + (repeatPosA - currentTime) * pxPerMs).toFloat()
            canvas?.drawCircle(x1, (height * 0.5).toFloat(), 11.0f, dotPaint)
        }

        if (repeatPosB >= 0) {
            x2 = (width * 0.5 + (repeatPosB - currentTime) * pxPerMs).toFloat()
            canvas?.drawRect(
                    x2 - 8.0f,
                    (height * 0.5).toFloat() - 8.0f,
                    x2 + 8.0f,
                    (height * 0.5).toFloat() + 8.0f,
                    dotPaint)
        }

        if (repeatPosA >= 0 && repeatPosB >= 0)
            canvas?.drawRect(x1, height / 1.0f, x2, 0.0f, rectPaint)
    }

    /**
     * Touches are swallowed while recording so the user cannot scroll the track.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (type == TYPE_RECORDING)
            return true
        else
            return super.onTouchEvent(event)
    }

    override fun drawCustom(canvas: Canvas?) {
        drawPlayWave(canvas)
        if (modePlay == 1)
            drawSegmentDot(canvas)
        else
            drawABDot(canvas)
    }

    /**
     * postInvalidate lets this be called from threads other than the UI thread.
     */
    fun showInitWave(show: Boolean) {
        bShowInitWave = show
        postInvalidate()
    }

    /**
     * Falls back to the raw-derived height when no heights have been computed, so the track can be
     * drawn before parseSegmentDot has run.
     */
    private fun showWaveHeight(index: Int): Int {
        if (bShowInitWave || waveDotList.size == 0) {
            return perfectWaveHeight(index)
        } else {
            return waveDotList[index].toInt()
        }
    }

    /**
     * Example: a raw value of 75 gives 75 - 45 = 30 and 30 * 30 * 30 / 200 = 135, while 55 gives
     * 1000 / 200 = 5, which zdot then hides; cubing widens the gap between speech and quiet parts.
     */
    private fun perfectWaveHeight(index: Int): Int {
        var ret = waveRawList[index] - zdb
        if (ret < 0) {
            ret = 0
        }
        ret = ret * ret * ret / 200
        return ret
    }

    /**
     * Caps at 127 because the result is stored as a Byte.
     */
    private fun calWaveDotList(index: Int): Int {
        var ret = perfectWaveHeight(index)
        if (ret > 127) {
            ret = 127
        }
        return ret
    }

    /**
     * Recomputes heights inside each averaging window against a local threshold of 82 percent of
     * that window's average, never below zdb. Example: average 70 gives threshold 57, so raw 67
     * gives 10 cubed / 200 = 5, which counts as silence.
     */
    private fun calHeiByRemoveAve(aveList: LinkedList<ABAve>?) {
        val waveSize = waveDotList.size
        if (aveList == null || aveList.isEmpty()) return

        for (j in 0 until aveList.size) {
            // aIndex..bIndex is inclusive, so the slot shared by two neighbouring windows is
            // computed twice and the later window wins. The last window may end one slot past the
            // data, so the range stops at the last slot.
            for (i in aveList[j].aIndex..minOf(aveList[j].bIndex, waveSize - 1)) {
                var ret = waveRawList[i].toInt()
                var aveTmp = (aveList[j].ave * 0.82).toInt()
                if (aveTmp < zdb) aveTmp = zdb
                if (ret > aveTmp) {
                    ret = ret - aveTmp
                    ret = ret * ret * ret / 200
                    if (ret > 127) ret = 127
                } else {
                    ret = 0
                }
                if (i < waveSize) {
                    waveDotList[i] = ret.toByte()
                }
            }
        }
    }

    /**
     * Leaves hasSavedDot, the save paths and the highlighted band untouched.
     */
    fun reSet() {
        waveRawList.clear()
        waveDotList.clear()
        abList.clear()
        abMap.clear()
        abAveList.clear()
        abLastCmd = null
    }

    /**
     * Builds heights and segments for the loaded levels. When saved segments were loaded, it only
     * rebuilds heights, and applies the saved window averages when the saved settings mark a
     * recut. Otherwise it generates segments from lyrics or from the track, recuts long ones, may
     * add a trailing segment, then saves.
     */
    fun parseSegmentDot(segType: Int) {
        segGenType = segType
        if (hasSavedDot) { //上次已经保存过了
            var waveSet = getWaveSetInfo()
            // Type 1 means the segments were recut with window averages, so the heights must be
            // recomputed the same way to match them.
            if (waveSet != null && waveSet.type == 1) {
                var aveList = getAveListInfo()
                if (aveList != null) {
                    var sizeRaw = waveRawList.size
                    for (i in 0 until sizeRaw) {
                        waveDotList.add(calWaveDotList(i).toByte())
                    }
                    calHeiByRemoveAve(aveList)
                }
            }
            return
        }

        var sizeRaw = waveRawList.size
        if (sizeRaw == 0) return

        //初始化波形数据
        for (i in 0 until sizeRaw) {
            // genList reads these heights, so they must exist before segment detection.
            waveDotList.add(calWaveDotList(i).toByte())
        }

        //带歌词的只要时间戳
        if (segType == Constant.SegBy.Lyric && lyricInfo != null && lyricInfo!!.size > 0) {
            // Lyric start and end times are used directly as segment bounds, with their slots
            // marked in abMap; no level analysis is done.
            lyricInfo?.forEach {
                var idx = (it.start / TimePerSample).toInt()
                var idx2 = (it.end / TimePerSample).toInt()
                abMap[idx] = DotType.NormalBegin.ordinal
                abMap[idx2] = DotType.NormalEnd.ordinal
                abList.add(ABPair(it.start.toInt(), it.end.toInt()))
            }
            saveInfo()

            return
        }

        //生成断点信息
        genList(0, sizeRaw)
        // If no voiced run was found, one segment spanning the whole file is used; it gets no
        // abMap markers.
        if (abList.size == 0) {
            abList.add(ABPair(0, duration.toInt()))
        }

        //检测超长句子
        var cutSeg = calCutSeg()
        // Long segments and their markers are dropped and replaced by finer segments found within
        // the same ranges, using heights recomputed against local averages.
        if (cutSeg != null && cutSeg.size > 0) {
            calHeiByRemoveAve(abAveList)
            for (sg in cutSeg) {
                abMap.remove(sg.aTime / TimePerSample)
                abMap.remove(sg.bTime / TimePerSample)
                abList.remove(sg)
            }

            for (sg in cutSeg) {
                genListTooLong(sg.aTime / TimePerSample, sg.bTime / TimePerSample)
            }

            waveSet.type = 1
            // The new pieces were appended at the end, so sorting by start time restores time
            // order.
            abList.sortWith(Comparator { pair, pair1 ->
                if (pair.aTime < pair1.aTime) {
                    -1
                } else {
                    1
                }
            })

            saveWaveSetInfo()
        }

        // Trailing audio of more than 1 s after the last segment with a raw average above 40
        // becomes one extra segment, inset by 4 slots (80 ms) at each end.
        if (abList.size > 1) {
            var lastEndTime = abList.last().bTime
            if (duration - lastEndTime > 1000) {
                if (getAveHeight(lastEndTime, duration.toInt()) > 40) {
                    abList.add(
                            ABPair(
                                    lastEndTime + TimePerSample * 4,
                                    duration.toInt() - TimePerSample * 4))
                    abMap[(lastEndTime + TimePerSample * 4) / TimePerSample] = DotType.NormalBegin.ordinal
                    abMap[(duration.toInt() - TimePerSample * 4) / TimePerSample] = DotType.NormalEnd.ordinal
                }
            }
        }

        saveInfo()
    }

    /**
     * Collects segments longer than MaxSegThreshodSpan, storing each one's list position in its
     * index field, and adds averaging windows for each to abAveList.
     */
    private fun calCutSeg(): ArrayList<ABPair> {
        var ret = ArrayList<ABPair>()
        for (i in 0 until abList.size) {
            if (abList[i].bTime - abList[i].aTime > MaxSegThreshodSpan) {
                abList[i].index = i
                calAveFromSeg(abList[i].aTime, abList[i].bTime)
                ret.add(abList[i])
            }
        }
        return ret
    }

    /**
     * Splits the range t1Start..t2 (milliseconds) into windows of CutThreshodSpan and stores each
     * window's slot range and raw average. A remainder shorter than half a window is merged into
     * the last one. Example: 0..10400 gives windows ending at slots 150, 300 and 520; 0..11000
     * gives a last window 450..550. A range that starts after it ends adds no windows.
     */
    private fun calAveFromSeg(t1Start: Int, t2: Int) {
        var t1 = t1Start

        var f = t1 > t2
        var e = if (f) t2 else t2 - (t2 - t1) % CutThreshodSpan
        if (t1 <= e) {
            while (true) {
                var t1b: Int
                var t2b: Int

                //剩余不足半个间隔时并入当前段
                if (t2 - (t1 + CutThreshodSpan) < CutThreshodSpan / 2) {
                    t1b = t1 / TimePerSample
                    t2b = t2 / TimePerSample
                    abAveList.add(ABAve(t1b, t2b, getAveHeightByIndex(t1b, t2b)))
                    break
                }

                t1b = t1 / TimePerSample
                t2b = (t1 + CutThreshodSpan) / TimePerSample
                if (t2b > t2 / TimePerSample) {
                    t2b = t2 / TimePerSample
                }
                abAveList.add(ABAve(t1b, t2b, getAveHeightByIndex(t1b, t2b)))

                if (t1 == e) {
                    break
                }
                t1 += CutThreshodSpan
            }
        }

        saveAveListInfo()
    }

    /**
     * Finds voiced runs among the heights in slots index1 up to index2. A run ends after more than
     * noVoiceTimeSpan silent slots and is kept only if it has more than voiceTimeSpan voiced
     * slots; a run still open at index2 is not recorded.
     */
    private fun genList(index1: Int, index2: Int) {
        var startIndex = -1
        var voiceCount = 0
        var noVoiceCount = 0

        var index = 0
        for (value in waveDotList) {
            var currentTime = index
            index++

            val dot = value.toInt()
            if (index1 <= currentTime && currentTime < index2) {
                if (dot > zdot) { //找到一个有声音的时间片，如果是没声音时候首次生成连续超过阀值的有声数
                    if (startIndex == -1) {
                        startIndex = currentTime
                    }
                    voiceCount++
                    noVoiceCount = 0
                } else {
                    noVoiceCount++
                    if (noVoiceCount > noVoiceTimeSpan) {
                        //记录一个A点和有效长度的数值
                        if (voiceCount > voiceTimeSpan) {
                            // The end is the first silent slot. Example: voice in slots 100..129
                            // and silence after that; at slot 150 the silent count reaches 21, so
                            // the segment is slots 130..150, or 2000 ms to 2600 ms.
                            abMap[startIndex] = DotType.NormalBegin.ordinal
                            abMap[currentTime - noVoiceTimeSpan] = DotType.NormalEnd.ordinal
                            abList.add(
                                    ABPair(
                                            startIndex * TimePerSample,
                                            (currentTime - noVoiceTimeSpan) * TimePerSample))
                        }

                        startIndex = -1
                        noVoiceCount = 0
                        voiceCount = 0
                    }
                }
            }
        }
    }

    /**
     * Splits a long range using the average height of 15-slot (300 ms) blocks: a block average
     * below 6 counts as a pause. A loud run of more than 25 slots (500 ms) becomes a segment
     * shifted 15 slots earlier at both ends, to make up for the lag of the block average.
     */
    private fun genListTooLong(index1: Int, index2: Int) {
        var index = 0
        var startIndex = -1
        var sumCount = 0
        var avgValue = 0

        for (value in waveDotList) {
            var currentTime = index
            index++

            val dot = value.toInt()
            if (index1 <= currentTime && currentTime < index2) {
                sumCount += dot
                var avgSpan = 300 / TimePerSample
                // Blocks are aligned to absolute slot numbers, not to index1, and avgValue starts
                // at 0, so the slots before the first block boundary count as quiet.
                if (currentTime > 0 && currentTime % avgSpan == 0) {
                    avgValue = sumCount / avgSpan
                    sumCount = 0
                }

                if (avgValue < 6) {
                    // A run that starts at slot 0 is never recorded.
                    if (startIndex > 0) {
                        if (currentTime - startIndex > 500 / TimePerSample) {
                            abMap[startIndex - avgSpan] = DotType.NormalBegin.ordinal
                            abMap[currentTime - avgSpan] = DotType.NormalEnd.ordinal
                            abList.add(
                                    ABPair(
                                            (startIndex - avgSpan) * TimePerSample,
                                            (currentTime - avgSpan) * TimePerSample))
                        }
                        startIndex = -1
                    }
                } else {
                    if (startIndex == -1) {
                        startIndex = currentTime
                    }
                }
            }
        }
    }

    /**
     * Converts milliseconds to slots and averages the raw levels there.
     */
    private fun getAveHeight(t1: Int, t2: Int): Int {
        var aveTimeSpan = TimePerSample

        var t1_t = t1 / aveTimeSpan
        var t2_t = t2 / aveTimeSpan

        return getAveHeightByIndex(t1_t, t2_t)
    }

    /**
     * Sums the raw levels at slots p1 up to p2 - 2 and divides by p2 - p1 + 1. Example: p1 0 and
     * p2 10 sum nine values and divide by 11. Slots past the end of the data add nothing.
     */
    private fun getAveHeightByIndex(p1: Int, p2: Int): Int {
        var sumCount = 0

        var endIndex = p2 - 1
        for (i in p1 until endIndex) {
            if (i >= waveRawList.size) break
            sumCount = sumCount + waveRawList[i]
        }

        return sumCount / (p2 - p1 + 1)
    }

    /**
     * Returns the percentage of slots whose raw level exceeds that same average, with the same
     * range and divisor as getAveHeightByIndex. Example: 4 of the slots 0..8 above the average for
     * 0 and 200 ms gives 100 * 4 / 11 = 36.
     */
    fun calAboveAveFac(t1: Int, t2: Int): Int {
        var aveTimeSpan = TimePerSample

        var t1_t = t1 / aveTimeSpan
        var t2_t = t2 / aveTimeSpan

        var sumCount = 0
        var endIndex = t2_t - 1
        for (i in t1_t until endIndex) {
            if (i >= waveRawList.size) break
            sumCount = sumCount + waveRawList[i]
        }

        var aveValue = sumCount / (t2_t - t1_t + 1)
        var aboveCount = 0
        for (i in t1_t until endIndex) {
            if (i >= waveRawList.size) break
            if (aveValue < waveRawList[i]) aboveCount++
        }

        return 100 * aboveCount / (t2_t - t1_t + 1)
    }

    /**
     * Also moves the highlighted band to this segment, so callers use it to select as well as to
     * read.
     */
    fun getABTime(i: Int): ABPair? {
        if (i < 0 || abList.size <= i) {
            return null
        }

        curABTimeA = abList[i].aTime
        curABTimeB = abList[i].bTime
        return ABPair(curABTimeA, curABTimeB)
    }

    /*
    * 合并句子,取连续几个句子的起止时间
    */
    fun getABTimeMore(i: Int, s: Int): ABPair? {
        // Example: i 2 and s 3 span segments 2 to 4; with only 4 segments the end is clamped to
        // segment 3. The band is updated as well.
        if (abList.size <= i || s <= 0) {
            return null
        }

        var index = i + s - 1
        if (index >= abList.size) {
            index = abList.size - 1
        }

        curABTimeA = abList[i].aTime
        curABTimeB = abList[index].bTime
        return ABPair(curABTimeA, curABTimeB)
    }

    /**
     * Total length of all segments in milliseconds, excluding the gaps between them.
     */
    fun getAllSegTime(): Int {
        var result = 0
        for (i in 0 until abList.size) {
            result += abList[i].bTime - abList[i].aTime
        }
        return result
    }

    /**
     * Like getABTime but without updating the band; an index out of range gives a pair of zeros.
     */
    private fun calABTime(i: Int): ABPair {
        if (abList.size <= i || i < 0) {
            return ABPair(0, 0)
        }

        return ABPair(abList[i].aTime, abList[i].bTime)
    }

    fun getABSize(): Int {
        return abList.size
    }

    /**
     * Returns the first segment that ends after t. A time after every segment gives 0, which is
     * why addSegInBlank checks that case first.
     */
    fun getNearSegIndex(t: Int): Int {
        for (i in 0 until abList.size) {
            if (t < abList[i].bTime) {
                return i
            }
        }

        return 0
    }

    /*
    * < 0, 在第某个的空白处 > 0 在第index个里面
    */
    fun iSInsideSeg(t: Int, ind: Int): Int {
        // Searches from ind onward for the first segment ending at or after t, then returns its
        // index when t lies within it, or the negated index when t is in the gap before it.
        // Example: t in the gap before segment 3 gives -3. The lookup also moves the band.
        var i = ind
        if (i < 0) i = 0

        var index = 0
        for (i in i until abList.size) {
            if (t <= abList[i].bTime) {
                index = i
                break
            }
        }

        var pair = getABTime(index)
        if (pair != null && pair.aTime <= t && pair.bTime >= t) {
            return index
        } else { //在某个间隙
            return -index
        }
    }

    /**
     * Moves one edge of segment index by dis milliseconds, or 150 when dis is 0. Type 1 moves the
     * start later, -2 the end earlier, -1 the start earlier and 2 the end later. A move is refused
     * when it would leave less than 1.5 times its distance of room; any other type changes nothing
     * but still saves and returns true.
     */
    fun moveDot(index: Int, type: Int, dis: Int): Boolean {
        if (index >= abList.size) {
            return false
        }

        var moveDis = 150
        if (dis != 0) {
            moveDis = dis
        }

        var cellTime = moveDis * 1.5

        var nowIndex: Int
        var beforeIndex: Int

        when (type) {
            1 -> {
                //AStart <-> AEnd
                if (abList[index].aTime + cellTime > abList[index].bTime) {
                    return false
                }

                beforeIndex = abList[index].aTime / TimePerSample
                abList[index].aTime += moveDis
                nowIndex = abList[index].aTime / TimePerSample
            }
            -2 -> {
                //bEnd <-> AEnd
                if (abList[index].bTime - cellTime < abList[index].aTime) {
                    return false
                }
                // Slot indices before and after the move, used to move the abMap marker.
                beforeIndex = abList[index].bTime / TimePerSample
                abList[index].bTime -= moveDis
                nowIndex = abList[index].bTime / TimePerSample
            }
            -1 -> {
                //BEnd <-> AStart
                if (index == 0) {
                    if (abList[index].aTime - cellTime < 0) {
                        return false
                    }
                } else {
                    // When growing into the previous segment, only a move with a given distance
                    // may shrink itself to stop 100 ms short of that segment, and only if the gap
                    // exceeds 30 percent of cellTime.
                    if (abList[index].aTime - cellTime < abList[index - 1].bTime) {
                        if (dis == 0 || //只有手动才能
                                        abList[index].aTime - abList[index - 1].bTime <= cellTime * 0.3)
                                return false //间隔太小
                        else
                                moveDis = abList[index].aTime - abList[index - 1].bTime - 100
                    }
                }

                beforeIndex = abList[index].aTime / TimePerSample
                abList[index].aTime -= moveDis
                nowIndex = abList[index].aTime / TimePerSample
            }
            // Example: end 5000, next start 5200 and dis 200 give cellTime 300; 5300 overlaps, the
            // gap of 200 exceeds 90, so the move becomes 100 and the end becomes 5100.
            2 -> {
                //AEnd <-> AStart
                if (index == abList.size - 1) {
                    if (abList[index].bTime + cellTime > duration) return false
                } else {
                    if (abList[index].bTime + cellTime > abList[index + 1].aTime) {
                        if (dis == 0 || //只有手动才能
                                        abList[index + 1].aTime - abList[index].bTime <= cellTime * 0.3)
                                return false
                        else
                                moveDis = abList[index + 1].aTime - abList[index].bTime - 100
                    }
                }

                beforeIndex = abList[index].bTime / TimePerSample
                abList[index].bTime += moveDis
                nowIndex = abList[index].bTime / TimePerSample
            }
            else -> {
                beforeIndex = -1
                nowIndex = -1
            }
        }

        // The marker keeps its DotType and is re-keyed at the new slot; slot 0 is never re-keyed.
        if (beforeIndex > 0 && nowIndex > 0) {
            var ext = abMap[beforeIndex]
            if (ext != null) {
                abMap[nowIndex] = ext
            }

            abMap.remove(beforeIndex)
        }

        postInvalidate()
        saveInfo()
        return true
    }

    /**
     * Splits segment i at time t into i ending at t and a new segment starting 300 ms (15 slots)
     * later. t must be at least insertSpanThreshold from both ends. Example: segment 1000..4000
     * split at 2000 gives 1000..2000 and 2300..4000.
     */
    fun insertDot(i: Int, t: Int): Boolean {
        if (i >= abList.size) {
            return false
        }

        var aTimeOri = abList[i].aTime
        var bTimeOri = abList[i].bTime
        var span = t - aTimeOri
        var span2 = bTimeOri - t

        if (span < insertSpanThreshold || span2 < insertSpanThreshold) {
            //需要点击点距离边界[上一个断句的结束点和这一个断句的开始点]大于0.5s
            return false
        }

        abList[i].bTime = t
        abList.add(i + 1, ABPair(t + TimePerSample * 15, bTimeOri))
        var abMapIndex = t / TimePerSample
        abMap[abMapIndex] = DotType.SelfEnd.ordinal
        // t / 20 + 15 equals (t + 300) / 20 in integer division, so this key matches the new
        // segment's start.
        abMap[abMapIndex + 15] = DotType.SelfBegin.ordinal
        abLastCmd = ABCmd(CmdType.Insert, i + 1, abMapIndex, abMapIndex + 15)

        saveInfo()
        return true
    }

    /**
     * Joins segment i with the next one; t is not read. The two inner markers are removed outright
     * and their slots are kept in the undo record.
     */
    fun mergeDot(i: Int, t: Int): Boolean {
        if (abList.size <= 1) {
            return false
        }

        if (i >= abList.size - 1) {
            return false
        }

        var eIndex = abList[i].bTime / TimePerSample
        var sIndex = abList[i + 1].aTime / TimePerSample
        abList[i].bTime = abList[i + 1].bTime
        abList.removeAt(i + 1)
        abMap.remove(eIndex)
        abMap.remove(sIndex)
        abLastCmd = ABCmd(CmdType.Merge, i + 1, eIndex, sIndex)

        saveInfo()
        return true
    }

    fun removeSeg(i: Int, t: Int): Boolean {
        if (i < 0 || abList.size <= 1 || i >= abList.size) {
            return false
        }

        var aIndex = abList[i].aTime / TimePerSample
        var bIndex = abList[i].bTime / TimePerSample
        abList.removeAt(i)
        removeDot(aIndex)
        removeDot(bIndex)
        abLastCmd = ABCmd(CmdType.Remove, i, aIndex, bIndex)

        saveInfo()
        return true
    }

    /**
     * Adds a 1500 ms segment centred on t, clamped to 0 and duration, unless t lies strictly
     * inside an existing segment.
     */
    fun addSegInBlank(t: Int): Boolean {
        var hasInsideSeg = false
        for (i in 0 until abList.size) {
            if (t < abList[i].bTime && t > abList[i].aTime) {
                hasInsideSeg = true
                break
            }
        }

        if (hasInsideSeg) {
            return false
        }

        var index = if (abList.isNotEmpty() && t >= abList.last().bTime) abList.size else getNearSegIndex(t)

        var halfSpan = 750
        var aTime = if ((t - halfSpan) < 0) 0 else t - halfSpan
        var bTime = if (t + halfSpan > duration) duration.toInt() else t + halfSpan

        // Inserted before the first segment that ends after t, or appended when none does.
        abList.add(index, ABPair(aTime, bTime))
        abMap[aTime / TimePerSample] = DotType.SelfBegin.ordinal
        abMap[bTime / TimePerSample] = DotType.SelfEnd.ordinal
        abLastCmd = ABCmd(CmdType.InsertSeg, index, aTime / TimePerSample, bTime / TimePerSample)

        saveInfo()
        return true
    }

    /**
     * Reverses abLastCmd using the slot indices it stored, so restored times are rounded to 20 ms:
     * a merge undone where the first segment ended at 5010 ends it at 5000. Restored markers are
     * Normal types even if they were Self before, and the record is cleared, so only one step can
     * be undone.
     */
    fun cancelLastSegCmd(): Boolean {
        if (abLastCmd == null) {
            return false
        }

        if (abLastCmd!!.cmdType == CmdType.Insert) {
            abList[abLastCmd!!.index - 1].bTime = abList[abLastCmd!!.index].bTime
            abList.removeAt(abLastCmd!!.index)
            abMap.remove(abLastCmd!!.index1)
            abMap.remove(abLastCmd!!.index2)
        } else if (abLastCmd!!.cmdType == CmdType.Merge) {
            val mergedBTime = abList[abLastCmd!!.index - 1].bTime
            abList[abLastCmd!!.index - 1].bTime = abLastCmd!!.index1 * TimePerSample
            abList.add(
                    abLastCmd!!.index,
                    ABPair(abLastCmd!!.index2 * TimePerSample, mergedBTime))
            abMap[abLastCmd!!.index1] = DotType.NormalEnd.ordinal
            abMap[abLastCmd!!.index2] = DotType.NormalBegin.ordinal
        } else if (abLastCmd!!.cmdType == CmdType.Remove) {
            abList.add(abLastCmd!!.index, ABPair(abLastCmd!!.index1 * TimePerSample, abLastCmd!!.index2 * TimePerSample))
            abMap[abLastCmd!!.index1] = DotType.NormalBegin.ordinal
            abMap[abLastCmd!!.index2] = DotType.NormalEnd.ordinal
        } else if (abLastCmd!!.cmdType == CmdType.InsertSeg) {
            abList.removeAt(abLastCmd!!.index)
            removeDot(abLastCmd!!.index1)
            removeDot(abLastCmd!!.index2)
        }

        saveInfo()
        abLastCmd = null
        return true
    }

    /**
     * Discards saved and current segments and regenerates them from the levels; parseSegmentDot
     * then overwrites the saved files.
     */
    fun resetDotFromWave(segType: Int) {
        hasSavedDot = false

        waveDotList.clear()
        abList.clear()
        abMap.clear()
        abLastCmd = null

        parseSegmentDot(segType)
    }

    /**
     * Switches between lyric-based and wave-based segments: loads the saved set for segType, or
     * regenerates when none is stored.
     */
    fun reloadDot(segType: Int) {
        abList.clear()
        abMap.clear()
        abLastCmd = null

        segGenType = segType
        if (!loadSavedData(strFilePath = strFilePath, segType)) {
            waveDotList.clear()
            parseSegmentDot(segType)
        }

        postInvalidate()
    }

    /**
     * Generated markers become Del types so removed segments stay visible as outlines; any other
     * marker is deleted.
     */
    private fun removeDot(index: Int) {
        if (abMap[index] == DotType.NormalBegin.ordinal) {
            abMap[index] = DotType.DelBegin.ordinal
        } else if (abMap[index] == DotType.NormalEnd.ordinal) {
            abMap[index] = DotType.DelEnd.ordinal
        } else {
            abMap.remove(index)
        }
    }

    /**
     * Writes abList as a Java-serialized file and as JSON, and abMap as a serialized file, all
     * into strSaveFolder with a ly_ prefix in lyric mode. Errors are only logged, so a failed save
     * leaves the old files.
     */
    open fun saveInfo() {
        var prefixStr = ""
        if (segGenType == Constant.SegBy.Lyric) {
            prefixStr = "ly_"
        }
        try {
            val listS = ObjectOutputStream(FileOutputStream("$strSaveFolder/${prefixStr}ab_list.txt"))
            listS.writeObject(abList)
            listS.close()

            val outArr = JSONArray()
            for (j in 0 until abList.size) {
                var jsonObject = JSONObject()
                jsonObject.put("aTime", abList[j].aTime)
                jsonObject.put("bTime", abList[j].bTime)
                jsonObject.put("index", abList[j].index)
                outArr.put(jsonObject)
            }

            var outJsonFileS = FileOutputStream("$strSaveFolder/${prefixStr}ab_list.json", false)
            outJsonFileS.write(outArr.toString().toByteArray())
            outJsonFileS.close()

            val mapS = ObjectOutputStream(FileOutputStream("$strSaveFolder/${prefixStr}ab_map.txt"))
            mapS.writeObject(abMap)
            mapS.close()
        } catch (e: Exception) {
            Log.d("1234567", "saveInfo error: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Copies the serialized list and map from the older hash-named location into the per-file
     * folder; each file is copied in its own try so one failure does not stop the other. Needs
     * fileNameHashCode and strFilePath from loadSavedData.
     */
    open fun copyInfo() {
        //旧的数据要拷贝到新的目录

        var parentPath = File(strFilePath)?.parent
        var folderName = File(parentPath)?.name
        var fileName = File(strFilePath)?.name
        var s = "$folderName/$fileName"

        try {
            var oldListS = FileInputStream("${CommonUtil.getFilesDir(SubFolderName2)}/${fileNameHashCode}ab_list.txt")
            val data1 = oldListS.readBytes()

            val newS = FileOutputStream("${CommonUtil.getFilesDirEx("${SubFolderName}/$s")}/ab_list.txt")
            newS.write(data1)
            newS.close()
            oldListS.close()
        } catch (e: Exception) {
            Log.d("1234567", "copyInfo 1 error : ${e.message}")
            e.printStackTrace()
        }

        try {
            var oldMapS = FileInputStream("${CommonUtil.getFilesDir(SubFolderName2)}/${fileNameHashCode}ab_map.txt")
            val data2 = oldMapS.readBytes()

            val newS2 = FileOutputStream("${CommonUtil.getFilesDirEx("${SubFolderName}/$s")}/ab_map.txt")
            newS2.write(data2)
            newS2.close()
            oldMapS.close()
        } catch (e: Exception) {
            Log.d("1234567", "copyInfo 2 error : ${e.message}")

            e.printStackTrace()
        }
    }

    /**
     * Any failure, including a missing file, gives an empty list, which loadSavedData treats as
     * nothing saved.
     */
    open fun getSavedListInfo(): LinkedList<ABPair> {
        try {
            var prefixStr = ""
            if (segGenType == Constant.SegBy.Lyric) {
                prefixStr = "ly_"
            }

            val listS = ObjectInputStream(FileInputStream("$strSaveFolder/${prefixStr}ab_list.txt"))
            var savedList = listS.readObject() as LinkedList<ABPair>
            listS.close()

            return savedList
        } catch (e: Exception) {
            Log.d("1234567", "getSavedListInfo error : ${e.message}")

            e.printStackTrace()
            return LinkedList<ABPair>()
        }
    }

    open fun getSavedMapInfo(): HashMap<Int, Int> {
        try {
            var prefixStr = ""
            if (segGenType == Constant.SegBy.Lyric) {
                prefixStr = "ly_"
            }

            val mapS = ObjectInputStream(FileInputStream("$strSaveFolder/${prefixStr}ab_map.txt"))
            var savedMap = mapS.readObject() as HashMap<Int, Int>
            mapS.close()
            return savedMap
        } catch (e: Exception) {
            Log.d("1234567", "getSavedMapInfo error: ${e.message}")

            e.printStackTrace()
            return HashMap<Int, Int>()
        }
    }

    /**
     * Sets the path, the hash values and the save folder, named by the parent folder name and the
     * file name, then loads the saved segments. duration must already be known because it enters
     * the file name hash. Returns true and sets hasSavedDot only when a non-empty list was read.
     */
    fun loadSavedData(strFilePath: String, segType: Int): Boolean {
        this.segGenType = segType

        this.strFilePath = strFilePath
        pathHashCode = CommonUtil.getFilePathHashCode(strFilePath)
        fileNameHashCode = CommonUtil.getFileNameHashCode(strFilePath, duration.toInt())

        var parentPath = File(strFilePath)?.parent
        var folderName = File(parentPath)?.name
        var fileName = File(strFilePath)?.name
        var s = "$folderName/$fileName"

        strSaveFolder = CommonUtil.getFilesDirEx("$SubFolderName/$s")

        var savedList = getSavedListInfo()
        if (!savedList.isEmpty()) {
            abList = savedList
            // A failed map read gives an empty map, so the segments load but without markers.
            abMap = getSavedMapInfo()
            hasSavedDot = true

            return true
        }

        hasSavedDot = false
        return false
    }

    //存储音频波形相关的设置信息
    open fun saveWaveSetInfo() {
        // Unlike the segment files, this name has no ly_ prefix, so one file serves both modes.
        try {
            val s = ObjectOutputStream(FileOutputStream("$strSaveFolder/wave_setting.txt"))
            s.writeObject(waveSet)
            s.close()
        } catch (e: Exception) {
            Log.d("1234567", "saveWaveSetInfo error: ${e.message}")
            e.printStackTrace()
        }
    }

    open fun getWaveSetInfo(): WaveSet? {
        try {
            val s = ObjectInputStream(FileInputStream("$strSaveFolder/wave_setting.txt"))
            var ret = s.readObject() as WaveSet
            s.close()
            return ret
        } catch (e: Exception) {
            Log.d("12345", "getWaveSetInfo error : ${e.message}")

            e.printStackTrace()
            return null
        }
    }

    //存储音频波形相关的均值
    class ABAve(a: Int, b: Int, average: Int) : Serializable {
        /**
         * Slot range of an averaging window, both ends included, and its raw average.
         */
        var aIndex = a
        var bIndex = b
        var ave = 0

        init {
            ave = average
        }
    }

    /**
     * Written after every long segment processed, so the file holds all windows collected so far.
     */
    open fun saveAveListInfo() {
        try {
            val s = ObjectOutputStream(FileOutputStream("$strSaveFolder/ab_ave_list.txt"))
            s.writeObject(abAveList)
            s.close()
        } catch (e: Exception) {
            Log.d("1234567", "saveAveListInfo error: ${e.message}")
            e.printStackTrace()
        }
    }

    open fun getAveListInfo(): LinkedList<ABAve>? {
        try {
            val s = ObjectInputStream(FileInputStream("$strSaveFolder/ab_ave_list.txt"))
            var ret = s.readObject() as LinkedList<ABAve>
            s.close()
            return ret
        } catch (e: Exception) {
            Log.d("1234567", "getAveListInfo error : ${e.message}")

            e.printStackTrace()
            return null
        }
    }

    /**
     * Segment bounds in milliseconds; index is set only by calCutSeg. Since this is
     * Java-serialized without a fixed serial version, changing its fields can make existing files
     * fail to load, and they are then treated as missing.
     */
    class ABPair(a: Int, b: Int) : Serializable {
        var aTime: Int = 0
        var bTime: Int = 0
        var index: Int = 0  //临时用

        init {
            aTime = a
            bTime = b
        }
    }

    /**
     * Undo record: index is the list position, and index1 and index2 are the two abMap slots the
     * edit touched (the split point and the new start, the merged end and start, or the removed or
     * added segment's start and end).
     */
    class ABCmd(t: CmdType, i: Int, i1: Int, i2: Int) {
        var cmdType: CmdType = t
        var index: Int = 0
        var index1: Int = 0
        var index2: Int = 0

        init {
            cmdType = t
            index = i
            index1 = i1
            index2 = i2
        }
    }

    /**
     * Java-serialized into wave_setting.txt; type 1 tells parseSegmentDot to rebuild heights from
     * the saved window averages.
     */
    class WaveSet : Serializable {
        var type = 0            //1 已按均值切割超长句子
        var mapLevel = 0
    }

    interface TouchEvent {
        fun onTouchDown()
        fun onTouchUp()
        fun onProgress(progress: Long)
    }
}
