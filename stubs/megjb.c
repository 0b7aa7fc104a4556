/* Stand-in for the native library megjb that CmgameApplication loads: the game calls none of its
 * functions, so this library is empty. */
