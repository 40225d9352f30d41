package unnamed;

import com.nordetor.mjczyytbx.R;

/**
 * Fixed tables of the word games and the letter spelling: the game boards' backgrounds, the
 * result dialogs' win and lose animations (GIFs GifView plays; exercise and listening reports pick
 * from the same two tables), and the byte offsets of the letter clips in Letter.data.
 */
public abstract class GifResources {
    /** Board backgrounds; the games pick one of the first 29. */
    public static final int[] backgrounds = {
            R.drawable.pics_game_bg01,
            R.drawable.pics_game_bg02,
            R.drawable.pics_game_bg03,
            R.drawable.pics_game_bg04,
            R.drawable.pics_game_bg05,
            R.drawable.pics_game_bg06,
            R.drawable.pics_game_bg07,
            R.drawable.pics_game_bg08,
            R.drawable.pics_game_bg09,
            R.drawable.pics_game_bg10,
            R.drawable.pics_game_bg11,
            R.drawable.pics_game_bg12,
            R.drawable.pics_game_bg13,
            R.drawable.pics_game_bg14,
            R.drawable.pics_game_bg15,
            R.drawable.pics_game_bg16,
            R.drawable.pics_game_bg17,
            R.drawable.pics_game_bg18,
            R.drawable.pics_game_bg19,
            R.drawable.pics_game_bg20,
            R.drawable.pics_game_bg21,
            R.drawable.pics_game_bg22,
            R.drawable.pics_game_bg23,
            R.drawable.pics_game_bg24,
            R.drawable.pics_game_bg25,
            R.drawable.pics_game_bg26,
            R.drawable.pics_game_bg27,
            R.drawable.pics_game_bg28,
            R.drawable.pics_game_bg29
    };

    /** Win / pass animations; callers pick one of the first 14. */
    public static final int[] winMovies = {
            R.drawable.pics_game_win01,
            R.drawable.pics_game_win02,
            R.drawable.pics_game_win03,
            R.drawable.pics_game_win04,
            R.drawable.pics_game_win05,
            R.drawable.pics_game_win06,
            R.drawable.pics_game_win07,
            R.drawable.pics_game_win08,
            R.drawable.pics_game_win09,
            R.drawable.pics_game_win10,
            R.drawable.pics_game_win11,
            R.drawable.pics_game_win12,
            R.drawable.pics_game_win13,
            R.drawable.pics_game_win14
    };

    /** Lose / fail animations; callers pick one of the first 12. */
    public static final int[] loseMovies = {
            R.drawable.pics_game_lose01,
            R.drawable.pics_game_lose02,
            R.drawable.pics_game_lose03,
            R.drawable.pics_game_lose04,
            R.drawable.pics_game_lose05,
            R.drawable.pics_game_lose06,
            R.drawable.pics_game_lose07,
            R.drawable.pics_game_lose08,
            R.drawable.pics_game_lose09,
            R.drawable.pics_game_lose10,
            R.drawable.pics_game_lose11,
            R.drawable.pics_game_lose12
    };

    /**
     * Letter.data holds 4 rows of 26 letter clips (MP3 frames), A to Z: rows 0 and 1 the long
     * clips (a letter inside the word, the word's last letter), rows 2 and 3 the short ones.
     * Clip n of the table runs from offsets[n] to offsets[n + 1].
     */
    public static final int[] offsets = {
            0, 1656, 3384, 5184, 6840, 8352, 9936, 11664, 13392, 15120, 16848, 18720, 20232, 21888, 23472, 25128, 26856, 28872, 30600, 32184, 33912, 35784, 37728, 40104, 41832, 43776,
            45576, 46512, 47520, 49896, 50832, 51624, 52488, 53424, 54432, 56808, 57816, 58968, 59832, 60768, 61704, 62640, 63648, 64944, 65952, 66816, 67824, 68904, 70056, 71784, 72864, 74016,
            75096, 75888, 76752, 77688, 78480, 79272, 80136, 81000, 81936, 82800, 83664, 84600, 85464, 86328, 87192, 88056, 88920, 90000, 90864, 91728, 92664, 93600, 94608, 95832, 96768, 97776,
            98784, 99288, 99864, 101016, 101520, 102024, 102600, 103104, 103752, 104832, 105408, 106056, 106560, 107136, 107640, 108144, 108720, 109440, 109944, 110520, 111096, 111672, 112320, 113256, 113976, 114624,
            115344
    };
}
