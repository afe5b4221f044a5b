/*
 * Three integer refresh-mode constants with values 0, 1 and 2.
 */
package z.td.component.protocol.publics.callback;

public interface MODE_REFRESH {
	
	int MODE_T2BOTTOM = 0; 
	int MODE_B2TOP = 1; 
	int MODE_T2BOTTOM_LASTVISIBLE = 2; 
}
