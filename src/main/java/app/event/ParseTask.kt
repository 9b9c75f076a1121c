package app.event

import chinese.movie.duck.sniffer.VideoType
import chinese.movie.duck.sniffer.WaitParseBean

// playType is accepted but not kept
class ParseTask(var parseBean: WaitParseBean, playType:VideoType) {
}
