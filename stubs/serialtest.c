/* Stand-in for Topeet's native serial library: SerialClient loads "serialtest", and the Java
 * stand-in com.topeet.serialtest.serial does the work, so this library is empty. */
void serialtest_stand_in(void) {}
