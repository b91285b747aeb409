/*
 * Publishes a fixed table of int positions and int arrays of large ID numbers, all read through
 * static field access and none computed at run time. The positions run from 0 to 71; the arrays
 * range from empty to 127 entries. Positions and arrays are not linked anywhere in the code. The
 * same position value recurs under many names, and the same ID can sit at different indices in
 * different arrays, so any index has to be checked against the array it is used with. One static
 * initializer fills every field when the class is first initialized, so nothing has to be called
 * first.
 */
package app.resid;

/**
 * Abstract with no constructor or methods of its own, so it is never instantiated and is used only
 * as ResourceIds.A0 and the like. Every field is a blank static final, so the compiler requires
 * the static block to assign each one exactly once: a new field with no assignment, or one
 * assigned twice, fails to compile.
 */
public abstract class ResourceIds {
   // --------- Attribute indices ----------
   public static final int A;
   /**
    * A0 through Z0 form one run that rises by one per letter, from A0 = 0x4 = 4 to Z0 = 0x1d = 29,
    * which is 4 plus 25 steps. The field A just above holds 6 and belongs to another run, so
    * neighbouring declarations do not mean neighbouring values; each value is set only in the
    * static block.
    */
   public static final int A0;
   /**
    * A2 through L2 count from 5 to 0x10 = 16. M2 is then 0x13 = 19, not 17, and N2 and O2 follow
    * at 20 and 21. Q2 to T2 start again at 0, and V2 to Z2 at 1, with Z2 = 6 skipping 5. P2 and U2
    * are arrays, not positions.
    */
   public static final int A2;
   /**
    * A5 through P5 rise by one from A5 = 0xb = 11 to P5 = 0x1a = 26. Q5 is an array, not a
    * position. R5 through Z5 start again at R5 = 0 and reach 8 at Z5.
    */
   public static final int A5;
   /**
    * A6 through Z6 take every value from 19 (0x13) to 44 (0x2c) in letter order, one per letter,
    * so this run has no repeats and no gaps.
    */
   public static final int A6;
   /**
    * A7, B7 and C7 are 0, 1 and 2. The lowercase names ending in 7 start again at a7 = 0x2d = 45
    * and rise by one to o7 = 0x3b = 59. They go on from p7 = 0x3e = 62 to y7 = 0x47 = 71, the
    * largest position value in the class.
    */
   public static final int A7;
   /**
    * The single uppercase letters A through P hold 6 to 21 (0x15), carrying on from U through Z,
    * which hold 0 to 5. Taken in the order U, V, W, X, Y, Z, A, B, and so on up to P, they cover 0
    * to 21 once each. Q, R, S and T are arrays and do not take part.
    */
   public static final int B;
   public static final int B0;
   public static final int B2;
   /**
    * B4 to K4 count 0 to 9. N4 to R4 hold 2 to 6, and V4 to Z4 hold 0 to 4, so 2, 3 and 4 each
    * appear under three names in this group alone: for example 2 is D4, N4 and X4.
    */
   public static final int B4;
   public static final int B5;
   public static final int B6;
   public static final int B7;
   public static final int C;
   public static final int C0;
   public static final int C2;
   public static final int C4;
   public static final int C5;
   public static final int C6;
   public static final int C7;
   public static final int D;
   public static final int D0;
   public static final int D2;
   /**
    * Uppercase names ending in 3 come in short runs that each start again at 0. D3 and E3 are 0
    * and 1, G3 and H3 are 0 and 1, K3 to M3 are 0 to 2, O3 to Q3 are 0 to 2, and T3 to X3 are 0 to
    * 4.
    */
   public static final int D3;
   public static final int D4;
   public static final int D5;
   public static final int D6;
   public static final int E;
   public static final int E0;
   public static final int E2;
   public static final int E3;
   public static final int E4;
   public static final int E5;
   public static final int E6;
   public static final int F;
   public static final int F0;
   public static final int F2;
   public static final int F4;
   public static final int F5;
   public static final int F6;
   public static final int G;
   public static final int G0;
   public static final int G2;
   public static final int G3;
   public static final int G4;
   public static final int G5;
   public static final int G6;
   public static final int H;
   public static final int H0;
   public static final int H2;
   public static final int H3;
   public static final int H4;
   public static final int H5;
   public static final int H6;
   public static final int I;
   public static final int I0;
   public static final int I2;
   public static final int I4;
   public static final int I5;
   public static final int I6;
   public static final int J;
   public static final int J0;
   /**
    * J1, K1 and N1 are the positions 0, 1 and 0, while lowercase n1 is a two-entry array. Java
    * names are case-sensitive, so a name that differs only in case is a separate field, and it may
    * be of a different kind.
    */
   public static final int J1;
   public static final int J2;
   public static final int J4;
   public static final int J5;
   public static final int J6;
   public static final int K;
   public static final int K0;
   public static final int K1;
   public static final int K2;
   public static final int K3;
   public static final int K4;
   public static final int K5;
   public static final int K6;
   public static final int L;
   public static final int L0;
   public static final int L2;
   public static final int L3;
   public static final int L5;
   public static final int L6;
   public static final int M;
   public static final int M0;
   public static final int M2;
   public static final int M3;
   public static final int M5;
   public static final int M6;
   public static final int N;
   public static final int N0;
   public static final int N1;
   public static final int N2;
   public static final int N4;
   public static final int N5;
   public static final int N6;
   public static final int O;
   public static final int O0;
   public static final int O2;
   public static final int O3;
   public static final int O4;
   public static final int O5;
   public static final int O6;
   public static final int P;
   public static final int P0;
   public static final int P3;
   public static final int P4;
   public static final int P5;
   public static final int P6;
   public static final int Q0;
   public static final int Q2;
   public static final int Q3;
   public static final int Q4;
   public static final int Q6;
   public static final int R0;
   public static final int R2;
   public static final int R4;
   public static final int R5;
   public static final int R6;
   public static final int S0;
   public static final int S1;
   public static final int S2;
   public static final int S5;
   public static final int S6;
   public static final int T0;
   public static final int T1;
   public static final int T2;
   public static final int T3;
   public static final int T5;
   public static final int T6;
   /**
    * U and lowercase u both hold 0, and the pairs V/v, W/w, X/x, Y/y and Z/z share 1 to 5 in the
    * same way. So many names share a value that a position cannot be traced back to one field
    * name.
    */
   public static final int U;
   public static final int U0;
   /**
    * U1 is the position 2, while lowercase u1, among the arrays, is a 24-entry int array. The two
    * are unrelated fields despite sharing letters.
    */
   public static final int U1;
   public static final int U3;
   public static final int U5;
   public static final int U6;
   public static final int V;
   public static final int V0;
   public static final int V2;
   public static final int V3;
   public static final int V4;
   public static final int V5;
   public static final int V6;
   public static final int W;
   public static final int W0;
   public static final int W2;
   public static final int W3;
   public static final int W4;
   public static final int W5;
   public static final int W6;
   public static final int X;
   public static final int X0;
   public static final int X2;
   public static final int X3;
   public static final int X4;
   public static final int X5;
   public static final int X6;
   public static final int Y;
   public static final int Y0;
   public static final int Y2;
   public static final int Y4;
   public static final int Y5;
   public static final int Y6;
   public static final int Z;
   public static final int Z0;
   public static final int Z2;
   public static final int Z4;
   public static final int Z5;
   public static final int Z6;
   /**
    * Lowercase a0 through p0 rise by one from 6 to 21 (0x15). q0 is 0x17 = 23, skipping 22, and
    * w0, x0, y0 and z0 start again at 0 to 3. r0, s0, t0, u0 and v0 are arrays, not positions.
    */
   public static final int a0;
   /**
    * a1 through k1 rise from 0x1e = 30 to 0x29 = 41, but not evenly: h1 is 0x25 = 37, and i1 jumps
    * to 0x27 = 39. Later o1 and r1 are 0, and p1, s1 and t1 are 1, 1 and 2.
    */
   public static final int a1;
   /**
    * The lowercase names ending in 3 start again more than once. e3 through n3 run 0 to 9, and q3
    * through z3 start again at 0 and reach 0xa = 10 at z3. So the value 7, for example, belongs to
    * a3, l3 and w3 at once.
    */
   public static final int a3;
   /**
    * a5 to e5 hold 5 to 9. m5 is 0, and p5 to z5 count 0 to 10 (z5 = 0xa), so u5 to y5 repeat the
    * values 5 to 9 held by a5 to e5.
    */
   public static final int a5;
   /**
    * a6, b6, c6 and d6 are 9, 10, 12 and 14. f6 and h6 are both 0, and i6 to z6 count 1 to 18
    * (0x12) with no gaps. e6 and g6 are arrays.
    */
   public static final int a6;
   public static final int a7;
   public static final int b0;
   public static final int b1;
   public static final int b3;
   public static final int b5;
   public static final int b6;
   public static final int b7;
   public static final int c0;
   public static final int c1;
   public static final int c3;
   public static final int c5;
   public static final int c6;
   public static final int c7;
   public static final int d0;
   public static final int d1;
   public static final int d5;
   public static final int d6;
   public static final int d7;
   public static final int e0;
   public static final int e1;
   public static final int e3;
   public static final int e5;
   public static final int e7;
   public static final int f0;
   public static final int f1;
   public static final int f3;
   public static final int f6;
   public static final int f7;
   public static final int g0;
   public static final int g1;
   public static final int g3;
   public static final int g7;
   public static final int h0;
   public static final int h1;
   public static final int h3;
   public static final int h6;
   public static final int h7;
   public static final int i0;
   public static final int i1;
   public static final int i3;
   public static final int i6;
   public static final int i7;
   public static final int j0;
   public static final int j1;
   public static final int j3;
   public static final int j6;
   public static final int j7;
   public static final int k0;
   public static final int k1;
   public static final int k3;
   public static final int k6;
   public static final int k7;
   public static final int l0;
   public static final int l3;
   public static final int l6;
   public static final int l7;
   public static final int m0;
   public static final int m3;
   public static final int m5;
   public static final int m6;
   public static final int m7;
   public static final int n0;
   public static final int n3;
   public static final int n6;
   public static final int n7;
   public static final int o0;
   public static final int o1;
   /**
    * o2 to t2 count 0 to 5, and v2 to z2 count 0 to 4. u2, between them, is an array, as are a2
    * through n2.
    */
   public static final int o2;
   public static final int o6;
   public static final int o7;
   public static final int p0;
   public static final int p1;
   public static final int p2;
   public static final int p5;
   public static final int p6;
   public static final int p7;
   public static final int q0;
   public static final int q2;
   public static final int q3;
   public static final int q5;
   public static final int q6;
   public static final int q7;
   public static final int r1;
   public static final int r2;
   public static final int r3;
   public static final int r4;
   public static final int r5;
   public static final int r6;
   public static final int r7;
   public static final int s1;
   public static final int s2;
   public static final int s3;
   public static final int s5;
   public static final int s6;
   public static final int s7;
   public static final int t1;
   public static final int t2;
   public static final int t3;
   public static final int t5;
   public static final int t6;
   public static final int t7;
   public static final int u;
   public static final int u3;
   public static final int u5;
   public static final int u6;
   public static final int u7;
   public static final int v;
   public static final int v2;
   public static final int v3;
   public static final int v5;
   public static final int v6;
   public static final int v7;
   public static final int w;
   public static final int w0;
   public static final int w2;
   public static final int w3;
   public static final int w5;
   public static final int w6;
   public static final int w7;
   public static final int x;
   public static final int x0;
   public static final int x2;
   public static final int x3;
   public static final int x4;
   public static final int x5;
   public static final int x6;
   public static final int x7;
   public static final int y;
   public static final int y0;
   public static final int y2;
   public static final int y3;
   public static final int y5;
   public static final int y6;
   public static final int y7;
   public static final int z;
   public static final int z0;
   public static final int z2;
   public static final int z3;
   public static final int z5;
   public static final int z6;

   // --------- Class: declare-styleable ----------
   public static final int[] a;
   /**
    * b holds a single ID, so its only valid index is 0, and reading b[1] throws
    * ArrayIndexOutOfBoundsException. Its value 16842931 is also the first entry of D1, i2 and k4.
    */
   public static final int[] b;
   public static final int[] c;
   /**
    * d and n are both created empty, so any index into them throws and a loop over them runs zero
    * times. They are still two separate instances, so d == n is false.
    */
   public static final int[] d;
   public static final int[] e;
   public static final int[] f;
   public static final int[] g;
   public static final int[] h;
   public static final int[] i;
   public static final int[] j;
   public static final int[] k;
   public static final int[] l;
   public static final int[] m;
   public static final int[] n;
   public static final int[] o;
   public static final int[] p;
   public static final int[] q;
   public static final int[] r;
   /**
    * s holds 127 entries, more than any other array here, so even the largest position, y7 = 71,
    * is in range for it, since 71 < 127.
    */
   public static final int[] s;
   public static final int[] t;
   /**
    * The uppercase Q, R, S and T exist only as arrays, unlike most other letters, which name int
    * positions. They are separate from the lowercase q, r, s and t arrays.
    */
   public static final int[] Q;
   public static final int[] R;
   public static final int[] S;
   public static final int[] T;
   /**
    * r0, like G1, M1, e6, i5, j5 and several others, holds exactly one ID, so index 0 is its only
    * valid position.
    */
   public static final int[] r0;
   public static final int[] s0;
   public static final int[] t0;
   public static final int[] u0;
   public static final int[] v0;
   public static final int[] l1;
   public static final int[] m1;
   public static final int[] n1;
   public static final int[] q1;
   public static final int[] u1;
   public static final int[] v1;
   public static final int[] w1;
   public static final int[] x1;
   public static final int[] y1;
   public static final int[] z1;
   public static final int[] A1;
   public static final int[] B1;
   public static final int[] C1;
   public static final int[] D1;
   public static final int[] E1;
   public static final int[] F1;
   public static final int[] G1;
   public static final int[] H1;
   public static final int[] I1;
   public static final int[] L1;
   public static final int[] M1;
   public static final int[] O1;
   public static final int[] P1;
   public static final int[] Q1;
   public static final int[] R1;
   /**
    * V1 and W1 show that indices are per array: 16842961 is at index 2 in V1 but at index 1 in W1,
    * because W1 lacks V1's middle value 16842960.
    */
   public static final int[] V1;
   public static final int[] W1;
   public static final int[] X1;
   public static final int[] Y1;
   public static final int[] Z1;
   public static final int[] a2;
   public static final int[] b2;
   public static final int[] c2;
   public static final int[] d2;
   public static final int[] e2;
   public static final int[] f2;
   public static final int[] g2;
   public static final int[] h2;
   public static final int[] i2;
   public static final int[] j2;
   public static final int[] k2;
   public static final int[] l2;
   public static final int[] m2;
   public static final int[] n2;
   public static final int[] u2;
   public static final int[] P2;
   public static final int[] U2;
   public static final int[] d3;
   public static final int[] o3;
   public static final int[] p3;
   public static final int[] A3;
   public static final int[] B3;
   public static final int[] C3;
   public static final int[] F3;
   public static final int[] I3;
   public static final int[] J3;
   public static final int[] N3;
   public static final int[] R3;
   public static final int[] S3;
   public static final int[] Y3;
   public static final int[] Z3;
   public static final int[] a4;
   public static final int[] b4;
   public static final int[] c4;
   public static final int[] d4;
   public static final int[] e4;
   public static final int[] f4;
   public static final int[] g4;
   public static final int[] h4;
   public static final int[] i4;
   public static final int[] j4;
   public static final int[] k4;
   public static final int[] l4;
   public static final int[] m4;
   public static final int[] n4;
   public static final int[] o4;
   public static final int[] p4;
   public static final int[] q4;
   public static final int[] s4;
   public static final int[] t4;
   public static final int[] u4;
   public static final int[] v4;
   public static final int[] w4;
   public static final int[] y4;
   public static final int[] z4;
   public static final int[] A4;
   public static final int[] L4;
   public static final int[] M4;
   public static final int[] S4;
   public static final int[] T4;
   public static final int[] U4;
   public static final int[] f5;
   public static final int[] g5;
   /**
    * h5 holds the same six values, in the same order, as h. Each is built by its own new int[]
    * expression, so they are distinct objects, and a write to an element of one does not show in
    * the other.
    */
   public static final int[] h5;
   public static final int[] i5;
   public static final int[] j5;
   public static final int[] k5;
   public static final int[] l5;
   public static final int[] n5;
   public static final int[] o5;
   public static final int[] Q5;
   public static final int[] e6;
   public static final int[] g6;
   /**
    * z7 is an array even though it ends in 7 like the int positions a7 to y7. The suffix does not
    * tell a position from an array.
    */
   public static final int[] z7;
   /**
    * D7 through L7 are arrays, while A7, B7 and C7 are int positions, so the uppercase names
    * ending in 7 are split between the two kinds.
    */
   public static final int[] D7;
   public static final int[] E7;
   public static final int[] F7;
   public static final int[] G7;
   public static final int[] H7;
   public static final int[] I7;
   public static final int[] J7;
   public static final int[] K7;
   public static final int[] L7;
   static {
      // The JVM runs this block once, when the class is first initialized, and it gives every
      // blank final its only value. No assignment reads another field, so the interleaved order of
      // positions and arrays has no effect on any value. Because the values are set here and not
      // on the declarations, the fields are not compile-time constants: javac does not inline them
      // into other classes, and they cannot be used as switch case labels.
      A = 0x00000006;
      A0 = 0x00000004;
      A2 = 0x00000005;
      // Hex literals with leading zeros are ordinary ints: 0x0000000b is 11, and 0x00000013, used
      // for A6 below, is 19.
      A5 = 0x0000000b;
      A6 = 0x00000013;
      // Many positions are 0, among them A7, B4, D3, G3, J1, K3, N1, O3, Q2, R5, S1, T3, U and V4,
      // so index 0 is shared widely and says nothing about which name was used.
      A7 = 0x00000000;
      B = 0x00000007;
      B0 = 0x00000005;
      B2 = 0x00000006;
      B4 = 0x00000000;
      B5 = 0x0000000c;
      B6 = 0x00000014;
      B7 = 0x00000001;
      C = 0x00000008;
      C0 = 0x00000006;
      C2 = 0x00000007;
      C4 = 0x00000001;
      C5 = 0x0000000d;
      C6 = 0x00000015;
      C7 = 0x00000002;
      D = 0x00000009;
      D0 = 0x00000007;
      D2 = 0x00000008;
      D3 = 0x00000000;
      D4 = 0x00000002;
      D5 = 0x0000000e;
      D6 = 0x00000016;
      E = 0x0000000a;
      E0 = 0x00000008;
      E2 = 0x00000009;
      E3 = 0x00000001;
      E4 = 0x00000003;
      E5 = 0x0000000f;
      E6 = 0x00000017;
      F = 0x0000000b;
      F0 = 0x00000009;
      F2 = 0x0000000a;
      F4 = 0x00000004;
      F5 = 0x00000010;
      F6 = 0x00000018;
      G = 0x0000000c;
      G0 = 0x0000000a;
      G2 = 0x0000000b;
      G3 = 0x00000000;
      G4 = 0x00000005;
      G5 = 0x00000011;
      G6 = 0x00000019;
      H = 0x0000000d;
      H0 = 0x0000000b;
      H2 = 0x0000000c;
      H3 = 0x00000001;
      H4 = 0x00000006;
      H5 = 0x00000012;
      H6 = 0x0000001a;
      I = 0x0000000e;
      I0 = 0x0000000c;
      I2 = 0x0000000d;
      I4 = 0x00000007;
      I5 = 0x00000013;
      I6 = 0x0000001b;
      J = 0x0000000f;
      J0 = 0x0000000d;
      J1 = 0x00000000;
      J2 = 0x0000000e;
      J4 = 0x00000008;
      J5 = 0x00000014;
      J6 = 0x0000001c;
      K = 0x00000010;
      K0 = 0x0000000e;
      K1 = 0x00000001;
      K2 = 0x0000000f;
      K3 = 0x00000000;
      K4 = 0x00000009;
      K5 = 0x00000015;
      K6 = 0x0000001d;
      L = 0x00000011;
      L0 = 0x0000000f;
      L2 = 0x00000010;
      L3 = 0x00000001;
      L5 = 0x00000016;
      L6 = 0x0000001e;
      M = 0x00000012;
      M0 = 0x00000010;
      M2 = 0x00000013;
      M3 = 0x00000002;
      M5 = 0x00000017;
      M6 = 0x0000001f;
      N = 0x00000013;
      N0 = 0x00000011;
      N1 = 0x00000000;
      N2 = 0x00000014;
      N4 = 0x00000002;
      N5 = 0x00000018;
      N6 = 0x00000020;
      O = 0x00000014;
      O0 = 0x00000012;
      O2 = 0x00000015;
      O3 = 0x00000000;
      O4 = 0x00000003;
      O5 = 0x00000019;
      O6 = 0x00000021;
      P = 0x00000015;
      P0 = 0x00000013;
      P3 = 0x00000001;
      P4 = 0x00000004;
      P5 = 0x0000001a;
      P6 = 0x00000022;
      Q0 = 0x00000014;
      Q2 = 0x00000000;
      Q3 = 0x00000002;
      Q4 = 0x00000005;
      Q6 = 0x00000023;
      R0 = 0x00000015;
      R2 = 0x00000001;
      R4 = 0x00000006;
      R5 = 0x00000000;
      R6 = 0x00000024;
      S0 = 0x00000016;
      S1 = 0x00000000;
      S2 = 0x00000002;
      S5 = 0x00000001;
      S6 = 0x00000025;
      T0 = 0x00000017;
      T1 = 0x00000001;
      T2 = 0x00000003;
      T3 = 0x00000000;
      T5 = 0x00000002;
      T6 = 0x00000026;
      U = 0x00000000;
      U0 = 0x00000018;
      U1 = 0x00000002;
      U3 = 0x00000001;
      U5 = 0x00000003;
      U6 = 0x00000027;
      V = 0x00000001;
      V0 = 0x00000019;
      V2 = 0x00000001;
      V3 = 0x00000002;
      V4 = 0x00000000;
      V5 = 0x00000004;
      V6 = 0x00000028;
      W = 0x00000002;
      W0 = 0x0000001a;
      W2 = 0x00000002;
      W3 = 0x00000003;
      W4 = 0x00000001;
      W5 = 0x00000005;
      W6 = 0x00000029;
      X = 0x00000003;
      X0 = 0x0000001b;
      X2 = 0x00000003;
      X3 = 0x00000004;
      X4 = 0x00000002;
      X5 = 0x00000006;
      X6 = 0x0000002a;
      Y = 0x00000004;
      Y0 = 0x0000001c;
      Y2 = 0x00000004;
      Y4 = 0x00000003;
      Y5 = 0x00000007;
      Y6 = 0x0000002b;
      Z = 0x00000005;
      Z0 = 0x0000001d;
      Z2 = 0x00000006;
      Z4 = 0x00000004;
      Z5 = 0x00000008;
      Z6 = 0x0000002c;
      // a lists 29 IDs, so an index into it must lie between 0 and 28. Its value 2130903423 is at
      // index 12, while the same value is at index 0 in G1 and index 1 in H1, so the position of
      // an ID has to be found in each array separately.
      a = new int[] {
         2130903107, 2130903114, 2130903115, 2130903329, 2130903330, 2130903331, 2130903332, 2130903333,
         2130903334, 2130903373, 2130903391, 2130903392, 2130903423, 2130903540, 2130903548, 2130903554,
         2130903555, 2130903559, 2130903572, 2130903594, 2130903710, 2130903829, 2130903876, 2130903883,
         2130903884, 2130903988, 2130903992, 2130904110, 2130904124
      };
      a0 = 0x00000006;
      a1 = 0x0000001e;
      a3 = 0x00000007;
      a5 = 0x00000005;
      a6 = 0x00000009;
      a7 = 0x0000002d;
      // The IDs are written in decimal, unlike the hex positions. Each fits in a signed int: the
      // largest, 2130904186 in U2, is below Integer.MAX_VALUE, 2147483647, so every ID is
      // positive.
      b = new int[] {
         16842931
      };
      b0 = 0x00000007;
      b1 = 0x0000001f;
      b3 = 0x00000008;
      b5 = 0x00000006;
      b6 = 0x0000000a;
      b7 = 0x0000002e;
      c = new int[] {
         16843071
      };
      c0 = 0x00000008;
      c1 = 0x00000020;
      c3 = 0x00000009;
      c5 = 0x00000007;
      c6 = 0x0000000c;
      c7 = 0x0000002f;
      // An empty initializer still allocates a zero-length array, so d is not null and d.length is
      // 0.
      d = new int[] {
         // empty array
      };
      d0 = 0x00000009;
      d1 = 0x00000021;
      d5 = 0x00000008;
      d6 = 0x0000000e;
      d7 = 0x00000030;
      // e shares 2130903107, 2130903114, 2130903540, 2130903992 and 2130904124 with a, but inserts
      // 2130903246 at index 2. Indices therefore differ between the two: 2130903540 is at index 3
      // in e but index 13 in a.
      e = new int[] {
         2130903107, 2130903114, 2130903246, 2130903540, 2130903992, 2130904124
      };
      e0 = 0x0000000a;
      e1 = 0x00000022;
      e3 = 0x00000000;
      e5 = 0x00000009;
      e7 = 0x00000031;
      f = new int[] {
         2130903450, 2130903578
      };
      f0 = 0x0000000b;
      f1 = 0x00000023;
      f3 = 0x00000001;
      f6 = 0x00000000;
      f7 = 0x00000032;
      g = new int[] {
         16842994, 2130903177, 2130903180, 2130903699, 2130903700, 2130903825, 2130903937, 2130903945
      };
      g0 = 0x0000000c;
      g1 = 0x00000024;
      g3 = 0x00000002;
      g7 = 0x00000033;
      h = new int[] {
         16843036, 16843156, 16843157, 16843158, 16843532, 16843533
      };
      h0 = 0x0000000d;
      h1 = 0x00000025;
      h3 = 0x00000003;
      h6 = 0x00000000;
      h7 = 0x00000034;
      // i and j both contain 16843161, at index 1 in i and index 0 in j, and i5 holds only that
      // value.
      i = new int[] {
         16842960, 16843161
      };
      i0 = 0x0000000e;
      i1 = 0x00000027;
      i3 = 0x00000004;
      i6 = 0x00000001;
      i7 = 0x00000035;
      j = new int[] {
         16843161, 16843849, 16843850, 16843851
      };
      j0 = 0x0000000f;
      j1 = 0x00000028;
      j3 = 0x00000005;
      j6 = 0x00000002;
      j7 = 0x00000036;
      k = new int[] {
         16842964, 16843919, 16844096, 2130903423, 2130903451, 2130903688, 2130903689, 2130903690,
         2130903978
      };
      k0 = 0x00000010;
      k1 = 0x00000029;
      k3 = 0x00000006;
      k6 = 0x00000003;
      k7 = 0x00000037;
      l = new int[] {
         2130903969, 2130903970, 2130903974, 2130903975
      };
      l0 = 0x00000011;
      l3 = 0x00000007;
      l6 = 0x00000004;
      l7 = 0x00000038;
      // l1 is assigned here, after l and before m, although it is declared with the later arrays.
      // No assignment reads another field, so where a field is set in this block does not matter,
      // as long as it is set exactly once.
      l1 = new int[] {
         2130903201, 2130903222, 2130903223, 2130903224, 2130903915, 2130903946, 2130903947
      };
      m = new int[] {
         2130903685, 2130903686, 2130903687
      };
      m0 = 0x00000012;
      m3 = 0x00000008;
      m5 = 0x00000000;
      m6 = 0x00000005;
      m7 = 0x00000039;
      m1 = new int[] {
         2130903574, 2130903576, 2130903577
      };
      n = new int[] {
         // empty array
      };
      n0 = 0x00000013;
      n3 = 0x00000009;
      n6 = 0x00000006;
      n7 = 0x0000003a;
      n1 = new int[] {
         2130903235, 2130903238
      };
      o = new int[] {
         16843033, 2130903958, 2130904107, 2130904108
      };
      // o1 and o2 just below are both 0, and p1 and p2 after p are both 1: equal values under
      // different names are common in this block.
      o0 = 0x00000014;
      o1 = 0x00000000;
      o2 = 0x00000000;
      o6 = 0x00000007;
      o7 = 0x0000003b;
      p = new int[] {
         16843074, 2130904101, 2130904102, 2130904103
      };
      p0 = 0x00000015;
      p1 = 0x00000001;
      p2 = 0x00000001;
      p5 = 0x00000000;
      p6 = 0x00000008;
      p7 = 0x0000003e;
      q = new int[] {
         16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
      };
      q0 = 0x00000017;
      q2 = 0x00000002;
      q3 = 0x00000000;
      q5 = 0x00000001;
      q6 = 0x00000009;
      q7 = 0x0000003f;
      q1 = new int[] {
         2130903236, 2130903746, 2130903916
      };
      // r has 22 entries. Its first, 16842804, is also the first entry of q, v0, z7, y4, z4, N3
      // and E7. Four of its last six, 2130903519, 2130903528, 2130904034 and 2130904083, end Q5 as
      // well.
      r = new int[] {
         16842804, 2130903101, 2130903102, 2130903103, 2130903104, 2130903105, 2130903404, 2130903405,
         2130903406, 2130903407, 2130903409, 2130903410, 2130903411, 2130903412, 2130903427, 2130903483,
         2130903519, 2130903528, 2130903620, 2130903692, 2130904034, 2130904083
      };
      r0 = new int[] {
         2130903085
      };
      r1 = 0x00000000;
      r2 = 0x00000003;
      r3 = 0x00000001;
      r4 = 0x00000000;
      r5 = 0x00000002;
      r6 = 0x0000000a;
      r7 = 0x00000040;
      // With 127 entries, s accepts any index from 0 to 126. For example s[71], at the value of
      // y7, is in range, while s[127] throws.
      s = new int[] {
         16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
         2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
         2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
         2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
         2130903071, 2130903072, 2130903076, 2130903081, 2130903082, 2130903083, 2130903084, 2130903099,
         2130903150, 2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903182, 2130903183,
         2130903199, 2130903210, 2130903259, 2130903260, 2130903261, 2130903263, 2130903264, 2130903265,
         2130903266, 2130903291, 2130903293, 2130903315, 2130903344, 2130903388, 2130903389, 2130903390,
         2130903394, 2130903399, 2130903416, 2130903417, 2130903420, 2130903421, 2130903422, 2130903554,
         2130903570, 2130903695, 2130903696, 2130903697, 2130903698, 2130903701, 2130903702, 2130903703,
         2130903704, 2130903705, 2130903706, 2130903707, 2130903708, 2130903709, 2130903854, 2130903855,
         2130903856, 2130903875, 2130903877, 2130903888, 2130903890, 2130903891, 2130903892, 2130903911,
         2130903912, 2130903913, 2130903914, 2130903955, 2130903956, 2130903999, 2130904057, 2130904059,
         2130904060, 2130904061, 2130904063, 2130904064, 2130904065, 2130904066, 2130904072, 2130904073,
         2130904127, 2130904128, 2130904130, 2130904131, 2130904165, 2130904174, 2130904175, 2130904176,
         2130904177, 2130904178, 2130904179, 2130904180, 2130904181, 2130904182, 2130904183
      };
      s0 = new int[] {
         2130903887, 2130903928
      };
      s1 = 0x00000001;
      s2 = 0x00000004;
      s3 = 0x00000002;
      s5 = 0x00000003;
      s6 = 0x0000000b;
      s7 = 0x00000041;
      t = new int[] {
         2130903108, 2130903118, 2130903119, 2130903120, 2130903121, 2130903122, 2130903124, 2130903125,
         2130903126, 2130903127, 2130903128, 2130903129, 2130903130, 2130903131, 2130903132, 2130903556,
         2130903557, 2130903766, 2130903835, 2130903837, 2130904163, 2130904164
      };
      t0 = new int[] {
         16843071, 16843072, 2130903186, 2130903187, 2130903188, 2130903190, 2130903191, 2130903192,
         2130903335, 2130903336, 2130903338, 2130903339, 2130903341
      };
      t1 = 0x00000002;
      t2 = 0x00000005;
      t3 = 0x00000003;
      t5 = 0x00000004;
      t6 = 0x0000000c;
      t7 = 0x00000042;
      // u, v, w, x, y and z are set between the arrays to 0 through 5, the same values as U
      // through Z near the top of the block.
      u = 0x00000000;
      u0 = new int[] {
         16843016, 2130903196, 2130903197, 2130903198
      };
      u1 = new int[] {
         2130903250, 2130903251, 2130903252, 2130903342, 2130903453, 2130903454, 2130903455, 2130903456,
         2130903457, 2130903458, 2130903459, 2130903460, 2130903468, 2130903530, 2130903769, 2130903905,
         2130903907, 2130903979, 2130904110, 2130904112, 2130904113, 2130904120, 2130904123, 2130904126
      };
      u3 = 0x00000004;
      u5 = 0x00000005;
      u6 = 0x0000000d;
      u7 = 0x00000043;
      v = 0x00000001;
      // v0 starts with seven entries in the 1684xxxx range and then moves to the 21309xxxxx range,
      // with the smaller values first, as in r and s.
      v0 = new int[] {
         16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903202, 2130903203,
         2130903207, 2130903208, 2130903211, 2130903212, 2130903213, 2130903215, 2130903216, 2130903217,
         2130903218, 2130903219, 2130903220, 2130903221, 2130903226, 2130903227, 2130903228, 2130903230,
         2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903244, 2130903245, 2130903439,
         2130903546, 2130903560, 2130903564, 2130903900, 2130903917, 2130903925, 2130903934, 2130904074,
         2130904084
      };
      v1 = new int[] {
         2130903629, 2130903630
      };
      v2 = 0x00000000;
      v3 = 0x00000006;
      v5 = 0x00000006;
      v6 = 0x0000000e;
      v7 = 0x00000044;
      w = 0x00000002;
      w0 = 0x00000000;
      w1 = new int[] {
         16843173, 16843551, 16844359, 2130903086, 2130903616
      };
      w2 = 0x00000001;
      w3 = 0x00000007;
      w5 = 0x00000007;
      w6 = 0x0000000f;
      w7 = 0x00000045;
      x = 0x00000003;
      x0 = 0x00000001;
      x1 = new int[] {
         16843015, 2130903174, 2130903184, 2130903185
      };
      x2 = 0x00000002;
      x3 = 0x00000008;
      x4 = 0x00000000;
      x5 = 0x00000008;
      x6 = 0x00000010;
      x7 = 0x00000046;
      y = 0x00000004;
      y0 = 0x00000002;
      // y1 (109 entries) and B1 (111) hold nearly the same values. B1 adds 16843189, 16843190 and
      // 2130903387, and y1 adds a final 2130904166. Up to index 12 they agree, but 16843551 is at
      // index 13 in y1 and index 15 in B1, so later indices do not carry over.
      y1 = new int[] {
         16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
         16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
         16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903091, 2130903134,
         2130903135, 2130903136, 2130903195, 2130903325, 2130903403, 2130903499, 2130903500, 2130903501,
         2130903502, 2130903503, 2130903504, 2130903505, 2130903506, 2130903507, 2130903508, 2130903509,
         2130903510, 2130903511, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903631,
         2130903632, 2130903633, 2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639,
         2130903640, 2130903641, 2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647,
         2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655,
         2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663,
         2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671,
         2130903672, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680,
         2130903681, 2130903819, 2130903820, 2130903862, 2130903869, 2130904151, 2130904153, 2130904166
      };
      y2 = 0x00000003;
      y3 = 0x00000009;
      y5 = 0x00000009;
      y6 = 0x00000011;
      y7 = 0x00000047;
      z = 0x00000005;
      z0 = 0x00000003;
      z2 = 0x00000004;
      z3 = 0x0000000a;
      z5 = 0x0000000a;
      z6 = 0x00000012;
      z1 = new int[] {
         16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16843039, 16843040,
         16843071, 16843072, 16843699, 16843700, 16843840, 2130903134, 2130903135, 2130903136, 2130903195,
         2130903322, 2130903325, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504,
         2130903505, 2130903506, 2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903513,
         2130903514, 2130903515, 2130903516, 2130903517, 2130903623, 2130903631, 2130903632, 2130903633,
         2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641,
         2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649,
         2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657,
         2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665,
         2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903674,
         2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903684
      };
      z7 = new int[] {
         16842804, 2130903437, 2130903438
      };
      // Q, R, S and T are uppercase arrays, separate from the lowercase q, r, s and t arrays
      // above; only the case of the name tells them apart.
      Q = new int[] {
         16843065, 2130903545, 2130903573, 2130903777, 2130903930, 2130903932, 2130904139, 2130904142,
         2130904147
      };
      R = new int[] {
         2130903080, 2130903116, 2130903423, 2130903469, 2130903470, 2130903471, 2130903472, 2130903473,
         2130903474, 2130903475, 2130903549, 2130903774, 2130903828, 2130903847, 2130903849, 2130903850,
         2130903898
      };
      S = new int[] {
         16843072, 2130903321, 2130903588
      };
      T = new int[] {
         16843039, 16843040, 16843840, 2130903116, 2130903139, 2130903140, 2130903141, 2130903142,
         2130903143, 2130903145, 2130903146, 2130903147, 2130903148, 2130903535, 2130903715, 2130903716,
         2130903717, 2130903847, 2130903849, 2130903850, 2130903853, 2130903917, 2130903925, 2130903929
      };
      A1 = new int[] {
         2130903327, 2130903873
      };
      B1 = new int[] {
         16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
         16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
         16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
         2130903091, 2130903134, 2130903135, 2130903136, 2130903195, 2130903325, 2130903387, 2130903403,
         2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505, 2130903506,
         2130903507, 2130903508, 2130903509, 2130903510, 2130903511, 2130903513, 2130903514, 2130903515,
         2130903516, 2130903517, 2130903631, 2130903632, 2130903633, 2130903634, 2130903635, 2130903636,
         2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644,
         2130903645, 2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652,
         2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660,
         2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668,
         2130903669, 2130903670, 2130903671, 2130903672, 2130903674, 2130903675, 2130903676, 2130903677,
         2130903678, 2130903679, 2130903680, 2130903681, 2130903819, 2130903820, 2130903862, 2130903869,
         2130904151, 2130904153
      };
      C1 = new int[] {
         2130903615, 2130903977
      };
      D1 = new int[] {
         16842931, 2130903626, 2130903627, 2130903628, 2130903673, 2130903682, 2130903683
      };
      E1 = new int[] {
         2130903098, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372, 2130903374,
         2130903375
      };
      F1 = new int[] {
         2130903096, 2130903097, 2130903133, 2130903258, 2130903408, 2130903534, 2130903954, 2130904086
      };
      // G1 is the one-element array {2130903423}. M1 likewise holds only 2130903137, which is also
      // the first of the two values in I1.
      G1 = new int[] {
         2130903423
      };
      H1 = new int[] {
         2130903249, 2130903423, 2130903461, 2130903462, 2130903546, 2130903934, 2130903938
      };
      I1 = new int[] {
         2130903137, 2130903138
      };
      L1 = new int[] {
         16842766, 2130903116, 2130903117, 2130903149, 2130903423, 2130903439, 2130903476, 2130903477,
         2130903546, 2130903558, 2130903768, 2130903882, 2130903900, 2130903917, 2130903925, 2130903934,
         2130904159
      };
      M1 = new int[] {
         2130903137
      };
      O1 = new int[] {
         2130903605, 2130903693
      };
      P1 = new int[] {
         2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903525, 2130903526
      };
      Q1 = new int[] {
         16844082, 16844083, 16844095, 16844143, 16844144, 2130903518, 2130903527, 2130903528, 2130903529,
         2130904158
      };
      R1 = new int[] {
         16843017, 16843264, 2130903532
      };
      // V1 has three entries and W1 has two, so index 2 is valid for V1 but throws for W1.
      V1 = new int[] {
         16842755, 16842960, 16842961
      };
      W1 = new int[] {
         16842755, 16842961
      };
      X1 = new int[] {
         16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
         16844049, 16844050, 16844051
      };
      Y1 = new int[] {
         16843173, 16844052
      };
      Z1 = new int[] {
         2130903088, 2130903168, 2130903343, 2130903364, 2130903845, 2130903901, 2130903902, 2130903903,
         2130904168
      };
      a2 = new int[] {
         2130903715, 2130903716, 2130903717, 2130903847, 2130903849, 2130903850, 2130903853
      };
      // b2, c2 and e2 all begin at 16843551, but c2 and e2 leave out 16843552 and 16843553. c2 and
      // e2 have 20 entries each and agree up to index 15. At index 16, c2 holds 2130904170 while
      // e2 holds 2130904169, and their tails differ from there on.
      b2 = new int[] {
         16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
         16843560, 16843770, 16843840, 2130903366, 2130903533, 2130903819, 2130903821, 2130904151, 2130904153
      };
      c2 = new int[] {
         16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
         16843840, 2130903366, 2130903533, 2130903819, 2130903821, 2130904151, 2130904153, 2130904170,
         2130904171, 2130904172, 2130904173
      };
      d2 = new int[] {
         2130903366, 2130903403, 2130903533, 2130903613, 2130903821, 2130903862, 2130903864, 2130903865,
         2130903866, 2130903867, 2130903948, 2130904151
      };
      e2 = new int[] {
         16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
         16843840, 2130903366, 2130903533, 2130903819, 2130903821, 2130904151, 2130904153, 2130904169,
         2130904170, 2130904171, 2130904172
      };
      f2 = new int[] {
         2130903533, 2130903821, 2130903822, 2130903823, 2130903838, 2130903840, 2130903841, 2130904155,
         2130904156, 2130904157
      };
      g2 = new int[] {
         16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
         2130903134, 2130903135, 2130903136, 2130903195, 2130903325, 2130903631, 2130903632, 2130903633,
         2130903634, 2130903635, 2130903636, 2130903637, 2130903638, 2130903639, 2130903640, 2130903641,
         2130903642, 2130903643, 2130903644, 2130903645, 2130903646, 2130903647, 2130903648, 2130903649,
         2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657,
         2130903658, 2130903659, 2130903660, 2130903661, 2130903663, 2130903664, 2130903665, 2130903666,
         2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903674, 2130903675,
         2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903767, 2130903771,
         2130903776, 2130903780
      };
      h2 = new int[] {
         16842927, 16842948, 16843046, 16843047, 16843048, 2130903392, 2130903397, 2130903772, 2130903933
      };
      i2 = new int[] {
         16842931, 16842996, 16842997, 16843137
      };
      j2 = new int[] {
         2130903571, 2130903575
      };
      k2 = new int[] {
         16843436, 16843437
      };
      l2 = new int[] {
         2130903109, 2130903110, 2130903111, 2130903112
      };
      m2 = new int[] {
         2130903718, 2130903719, 2130903720, 2130903721, 2130903722, 2130903723
      };
      n2 = new int[] {
         16843296, 16843916, 2130903941, 2130903942, 2130903943, 2130903944
      };
      u2 = new int[] {
         16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903116, 2130903117, 2130903352,
         2130903423, 2130903559, 2130903561, 2130903562, 2130903563, 2130903565, 2130903566, 2130903900,
         2130903917, 2130903925, 2130903980, 2130903981, 2130904125
      };
      P2 = new int[] {
         16842766, 2130903200, 2130903915, 2130903947
      };
      U2 = new int[] {
         16843277, 2130903376, 2130903377, 2130903378, 2130903379, 2130903834, 2130903889, 2130904184,
         2130904185, 2130904186
      };
      d3 = new int[] {
         16843191, 16843192, 16843193, 16843194, 2130903586, 2130903598, 2130903599, 2130903606,
         2130903607, 2130903611
      };
      o3 = new int[] {
         16843237, 2130903189, 2130903202, 2130903204, 2130903205, 2130903206, 2130903207, 2130903900,
         2130903917, 2130903925, 2130903971, 2130903980, 2130903981
      };
      p3 = new int[] {
         16843015, 2130903174, 2130903176, 2130903178, 2130903179, 2130903184, 2130903194, 2130903209,
         2130903440, 2130903447, 2130904161
      };
      A3 = new int[] {
         2130903972, 2130903973
      };
      B3 = new int[] {
         2130903393, 2130903395, 2130903396, 2130903398, 2130903621
      };
      C3 = new int[] {
         2130903184, 2130904161
      };
      // F3 is just the pair 2130903917 and 2130903925, a pair that also appears side by side in
      // o3, L4, M4, U4 and g6.
      F3 = new int[] {
         2130903917, 2130903925
      };
      I3 = new int[] {
         2130904089, 2130904090, 2130904091, 2130904143, 2130904144, 2130904145
      };
      // J3 and N3 differ only in their first value, 16843958 against 16842804. They share 16844159
      // and 2130903692 at indices 1 and 2, so those two indices give the same value in either
      // array.
      J3 = new int[] {
         16843958, 16844159, 2130903692
      };
      N3 = new int[] {
         16842804, 16844159, 2130903692
      };
      R3 = new int[] {
         2130903237, 2130903614
      };
      S3 = new int[] {
         2130903711, 2130903713, 2130903828, 2130903989, 2130904111
      };
      Y3 = new int[] {
         16842766, 16842960, 16843156, 16843230, 16843231, 16843232
      };
      Z3 = new int[] {
         16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
         16843235, 16843236, 16843237, 16843375, 2130903053, 2130903073, 2130903075, 2130903087, 2130903328,
         2130903565, 2130903566, 2130903836, 2130903931, 2130904133
      };
      a4 = new int[] {
         16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903881, 2130903982
      };
      b4 = new int[] {
         2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903786
      };
      c4 = new int[] {
         2130903091, 2130903403, 2130903818, 2130903820, 2130903862, 2130904151
      };
      d4 = new int[] {
         2130903839, 2130903842
      };
      e4 = new int[] {
         2130903094, 2130903365, 2130903623, 2130903787, 2130903819, 2130903935
      };
      f4 = new int[] {
         2130903380, 2130903624
      };
      g4 = new int[] {
         2130904031, 2130904032, 2130904033
      };
      h4 = new int[] {
         16843093, 16843097, 16843173, 2130903714, 2130903917
      };
      i4 = new int[] {
         2130903116, 2130903423, 2130903584, 2130903585, 2130903590, 2130903591, 2130903595, 2130903596,
         2130903597, 2130903609, 2130903610, 2130903611, 2130903619, 2130903773
      };
      j4 = new int[] {
         2130903539, 2130903593, 2130903775, 2130903847, 2130903853
      };
      k4 = new int[] {
         16842931, 16842964, 16842973, 16843039, 2130903152, 2130903395, 2130903396, 2130903414,
         2130903423, 2130903539, 2130903585, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592,
         2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602, 2130903603, 2130903604,
         2130903608, 2130903611, 2130903612, 2130903773, 2130903917, 2130903925, 2130903983, 2130903984,
         2130903985, 2130903986, 2130904134
      };
      l4 = new int[] {
         2130903234, 2130904030
      };
      m4 = new int[] {
         2130903400, 2130903401, 2130903402, 2130903691, 2130903763, 2130903770, 2130903824, 2130903832,
         2130903843, 2130904135, 2130904136, 2130904137
      };
      n4 = new int[] {
         16843126, 16843465, 2130903844
      };
      o4 = new int[] {
         2130903968
      };
      p4 = new int[] {
         16842972, 16843551, 2130903662, 2130903819, 2130904166
      };
      q4 = new int[] {
         2130903746
      };
      s4 = new int[] {
         2130903778, 2130904162
      };
      t4 = new int[] {
         2130903846, 2130903852
      };
      u4 = new int[] {
         16842948, 16842987, 16842993, 2130903478, 2130903479, 2130903480, 2130903481, 2130903482,
         2130903625, 2130903899, 2130903953, 2130903959
      };
      v4 = new int[] {
         2130903579
      };
      w4 = new int[] {
         2130903144
      };
      y4 = new int[] {
         16842804, 16843087, 16843088, 2130903381, 2130903383, 2130903423, 2130903531, 2130903547,
         2130903828, 2130903980, 2130903981, 2130904109
      };
      z4 = new int[] {
         16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903089, 2130903090,
         2130903100, 2130903239, 2130903320, 2130903382, 2130903536, 2130903539, 2130903547, 2130903567,
         2130903622, 2130903885, 2130903886, 2130903908, 2130903909, 2130903910, 2130903987, 2130903996,
         2130904160, 2130904167
      };
      A4 = new int[] {
         2130903347, 2130903348, 2130903349, 2130903350, 2130903351, 2130903353, 2130903354, 2130903355,
         2130903356, 2130903357
      };
      L4 = new int[] {
         2130903335, 2130903336, 2130903337, 2130903338, 2130903339, 2130903340, 2130903341, 2130903917,
         2130903925, 2130903980, 2130903981
      };
      M4 = new int[] {
         16843039, 16843040, 16843840, 2130903116, 2130903139, 2130903346, 2130903917, 2130903925
      };
      S4 = new int[] {
         16842766, 16842788, 16843078, 16843486, 16843487, 2130903537, 2130903538, 2130903617, 2130903618,
         2130903779, 2130904087, 2130904088, 2130904092, 2130904093, 2130904094, 2130904098, 2130904099,
         2130904100, 2130904104, 2130904105, 2130904106, 2130904139, 2130904140, 2130904141, 2130904146
      };
      T4 = new int[] {
         2130903950, 2130903951, 2130903952
      };
      U4 = new int[] {
         16843039, 2130903074, 2130903092, 2130903113, 2130903116, 2130903117, 2130903423, 2130903764,
         2130903917, 2130903925
      };
      f5 = new int[] {
         16842930, 16843126, 16843131, 16843362, 2130903876
      };
      g5 = new int[] {
         16842960, 2130903326
      };
      h5 = new int[] {
         16843036, 16843156, 16843157, 16843158, 16843532, 16843533
      };
      i5 = new int[] {
         16843161
      };
      j5 = new int[] {
         2130903384
      };
      k5 = new int[] {
         16843044, 16843045, 16843074, 2130903936, 2130903957, 2130903997, 2130903998, 2130904000,
         2130904095, 2130904096, 2130904097, 2130904138, 2130904148, 2130904149
      };
      l5 = new int[] {
         2130904161
      };
      n5 = new int[] {
         16842754, 16842994, 16843087
      };
      o5 = new int[] {
         2130904001, 2130904002, 2130904003, 2130904004, 2130904005, 2130904006, 2130904007, 2130904008,
         2130904009, 2130904010, 2130904011, 2130904012, 2130904013, 2130904014, 2130904015, 2130904016,
         2130904017, 2130904018, 2130904019, 2130904020, 2130904021, 2130904022, 2130904024, 2130904025,
         2130904027, 2130904028, 2130904029
      };
      // Q5 ends with 2130903519, 2130903528, 2130904034 and 2130904083, four of the last six
      // values of r. In r, 2130903620 and 2130903692 come between them, so they sit at different
      // indices in the two arrays.
      Q5 = new int[] {
         16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
         16843108, 16843692, 16844165, 2130903519, 2130903528, 2130904034, 2130904083
      };
      e6 = new int[] {
         2130904078
      };
      g6 = new int[] {
         16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903157, 2130903158,
         2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903164, 2130903165, 2130903166,
         2130903167, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903429,
         2130903430, 2130903431, 2130903432, 2130903433, 2130903434, 2130903435, 2130903436, 2130903441,
         2130903442, 2130903443, 2130903444, 2130903445, 2130903446, 2130903448, 2130903449, 2130903452,
         2130903541, 2130903542, 2130903543, 2130903544, 2130903550, 2130903551, 2130903552, 2130903553,
         2130903857, 2130903858, 2130903859, 2130903860, 2130903861, 2130903870, 2130903871, 2130903872,
         2130903878, 2130903879, 2130903880, 2130903917, 2130903925, 2130903961, 2130903962, 2130903963,
         2130903964, 2130903965, 2130903966, 2130903967, 2130903993, 2130903994, 2130903995
      };
      // D7 repeats a run from a: 2130903329 to 2130903334 are at indices 5 to 10 here and at
      // indices 3 to 8 in a.
      D7 = new int[] {
         16842927, 16843072, 2130903175, 2130903247, 2130903248, 2130903329, 2130903330, 2130903331,
         2130903332, 2130903333, 2130903334, 2130903710, 2130903712, 2130903765, 2130903773, 2130903826,
         2130903827, 2130903876, 2130903988, 2130903990, 2130903991, 2130904110, 2130904114, 2130904115,
         2130904116, 2130904117, 2130904118, 2130904119, 2130904121, 2130904122
      };
      E7 = new int[] {
         16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903116
      };
      // F7 is the first twelve values of b2 without 16843551: eleven entries, from 16843552 to
      // 16843840.
      F7 = new int[] {
         16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
         16843770, 16843840
      };
      G7 = new int[] {
         16842960, 2130903106, 2130903323, 2130903324, 2130903418, 2130903624, 2130903816, 2130903862,
         2130903960, 2130904150, 2130904152
      };
      H7 = new int[] {
         2130903326, 2130903894, 2130903895, 2130903896, 2130903897
      };
      I7 = new int[] {
         16842752, 16842970, 2130903848, 2130903851, 2130904085
      };
      J7 = new int[] {
         16842964, 2130903116, 2130903117
      };
      // K7 holds only 16842948, which is also the first entry of y1, z1, B1, g2 and u4, and the
      // second entry of h2.
      K7 = new int[] {
         16842948
      };
      // L7 is the last assignment, so once this line runs every field has its single value. The
      // int[] contents can still be written through any reference, and such a write would be seen
      // by every reader of that field.
      L7 = new int[] {
         16842960, 16842994, 16842995
      };
   }
}
