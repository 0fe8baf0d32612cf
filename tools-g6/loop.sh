#!/bin/bash
cd /work/wt/G6
for i in 1 2 3 4 5 6; do
  /work/tmp/census.sh /work/wt/G6 G6 test-compile > tools-g6/loop-$i.txt 2>&1
  n=$(wc -l < census-errs.txt)
  echo "iter $i: $n" >> tools-g6/loop.log
  [ "$n" = 0 ] && break
  cut -d: -f1 census-errs.txt | sed 's/ (.*//' | sort -u | grep -vxF -f /work/tmp/G6.txt | grep -v '^src/test' > tools-g6/new-excl.txt
  [ -s tools-g6/new-excl.txt ] || break
  cat tools-g6/new-excl.txt >> census-extra-excl.txt
done
echo done >> tools-g6/loop.log
