package unnamed

// Shared holder whose default value is supplied by tt0.b.a()
val shared: dd6<tt0> = o21.c { tt0.b.a() }
